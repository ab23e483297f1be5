package com.tencent.meitusiyu.cache.chat;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.cache.DynamicChatDbHelper;
import com.tencent.meitusiyu.logic.bussiness.ChatUnread;

/**
 * Unread chat messages of one user, counted per conversation in table siyu_unread (msgKey is the
 * conversation's key, counter the messages not read yet).
 */
public class SiyuUnreadCache {

    private final DynamicChatDbHelper helper;

    private final String table;

    public SiyuUnreadCache(Context context, long userId) {
        this(context, userId, "siyu_unread");
    }

    SiyuUnreadCache(Context context, long userId, String table) {
        helper = DynamicChatDbHelper.getInstance(context.getApplicationContext(), userId);
        this.table = table;
    }

    /** The key an unread mark is counted under. */
    String keyOf(ChatUnread unread) {
        return unread.getSessionId();
    }

    private SQLiteDatabase open() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,msgKey TEXT unique,counter INTEGER,pubTime INTEGER);");
        return db;
    }

    /** Counts one more unread message under the mark's key. */
    public synchronized void add(ChatUnread unread) {
        String key = keyOf(unread);
        if (key == null) {
            return;
        }
        try {
            SQLiteDatabase db = open();
            db.execSQL("INSERT OR IGNORE INTO " + table + " (msgKey, counter, pubTime) VALUES (?, 0, ?);",
                    new Object[] { key, System.currentTimeMillis() });
            db.execSQL("UPDATE " + table + " SET counter = counter + 1, pubTime = ? WHERE msgKey = ?;",
                    new Object[] { System.currentTimeMillis(), key });
        } catch (Exception e) {
            Logger.error("SiyuUnreadCache add failed...", e);
        }
    }

    /** Marks everything under the key as read. */
    public synchronized void delete(String key) {
        try {
            open().delete(table, "msgKey = ?", new String[] { key });
        } catch (Exception e) {
            Logger.error("SiyuUnreadCache delete failed...", e);
        }
    }

    /** The number of unread messages under all keys. */
    public synchronized int getCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = open().rawQuery("SELECT SUM(counter) FROM " + table + ";", null);
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            Logger.error("SiyuUnreadCache count failed...", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }
}
