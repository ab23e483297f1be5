package com.tencent.meitusiyu.cache.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.common.util.JceCodec;
import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.cache.DynamicChatDbHelper;
import com.tencent.meitusiyu.logic.bussiness.WhisperChatInfoBean;
import com.tencent.weibo.cannon.WhisperInfo;

import java.util.ArrayList;

/**
 * The dynamics (comments on and likes of the user's whispers) of one user, in table siyu_dynamic;
 * the columns are named as DbCache's.
 */
public class SiyuDynamicCache {

    private final DynamicChatDbHelper helper;

    public SiyuDynamicCache(Context context, long userId) {
        helper = DynamicChatDbHelper.getInstance(context.getApplicationContext(), userId);
    }

    private SQLiteDatabase open() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS siyu_dynamic (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "ddwSiyuId INTEGER,cType INTEGER,ddwSeq INTEGER,dwPubTime INTEGER,sContent TEXT,"
                + "ddwSiyuFromUserId INTEGER,ddwSiyuToUserId INTEGER,cSex INTEGER,sNickname TEXT,stSiyuInfo BLOB);");
        return db;
    }

    /** Stores a dynamic and returns its row id, -1 on failure. */
    public synchronized long add(WhisperChatInfoBean bean) {
        try {
            ContentValues values = new ContentValues();
            values.put("ddwSiyuId", bean.peerUin);
            values.put("cType", bean.status);
            values.put("ddwSeq", bean.firstTime);
            values.put("dwPubTime", bean.createTime);
            values.put("sContent", bean.lastText);
            values.put("ddwSiyuFromUserId", bean.msgSeq);
            values.put("ddwSiyuToUserId", bean.lastMsgId);
            values.put("cSex", bean.flags);
            values.put("sNickname", bean.extra);
            values.put("stSiyuInfo", JceCodec.encodeJce(bean.info == null ? new WhisperInfo() : bean.info));
            return open().insert("siyu_dynamic", null, values);
        } catch (Exception e) {
            Logger.error("SiyuDynamicCache add failed...", e);
            return -1;
        }
    }

    /** One page of dynamics, newest first: page is a page number. */
    public synchronized ArrayList query(int page, int pageSize) {
        ArrayList list = new ArrayList();
        Cursor cur = null;
        try {
            cur = open().rawQuery("SELECT * FROM siyu_dynamic ORDER BY _id DESC LIMIT ? OFFSET ?;",
                    new String[] { String.valueOf(pageSize), String.valueOf(page * pageSize) });
            while (cur.moveToNext()) {
                WhisperChatInfoBean bean = new WhisperChatInfoBean();
                bean.sortKey = cur.getLong(cur.getColumnIndex("_id"));
                bean.peerUin = cur.getLong(cur.getColumnIndex("ddwSiyuId"));
                bean.status = (byte) cur.getInt(cur.getColumnIndex("cType"));
                bean.firstTime = cur.getLong(cur.getColumnIndex("ddwSeq"));
                bean.createTime = cur.getLong(cur.getColumnIndex("dwPubTime"));
                bean.lastText = cur.getString(cur.getColumnIndex("sContent"));
                bean.msgSeq = cur.getLong(cur.getColumnIndex("ddwSiyuFromUserId"));
                bean.lastMsgId = cur.getLong(cur.getColumnIndex("ddwSiyuToUserId"));
                bean.flags = (byte) cur.getInt(cur.getColumnIndex("cSex"));
                bean.extra = cur.getString(cur.getColumnIndex("sNickname"));
                bean.info = (WhisperInfo) JceCodec.decodeJce(cur.getBlob(cur.getColumnIndex("stSiyuInfo")), WhisperInfo.class);
                list.add(bean);
            }
        } catch (Exception e) {
            Logger.error("SiyuDynamicCache query failed...", e);
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return list;
    }

    /** Removes the dynamics of a whisper that a user left. */
    public synchronized void delete(long whisperId, long userId) {
        try {
            open().delete("siyu_dynamic", "ddwSiyuId = ? AND ddwSiyuFromUserId = ?",
                    new String[] { String.valueOf(whisperId), String.valueOf(userId) });
        } catch (Exception e) {
            Logger.error("SiyuDynamicCache delete failed...", e);
        }
    }
}
