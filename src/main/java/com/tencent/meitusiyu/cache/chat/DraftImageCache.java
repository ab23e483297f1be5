/*
 * Stores draft image records per owner in the siyu_draft_image_item table through the shared
 * MeitusiyuDbHelper. save turns a WhisperImageBean into sixteen bound columns with bindBean,
 * getAll reads them back with readBean, delete removes one (wid, owner) row, and countPublished
 * counts rows in publish state 2. bindBean and readBean must stay in step with each other and with
 * the column lists in the SQL strings, because several bean fields are stored in columns with
 * unrelated names. Exceptions raised while running the SQL are logged and not rethrown.
 */
package com.tencent.meitusiyu.cache.chat;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.cache.MeitusiyuDbHelper;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 将图片信息保存到数据库
 */
public class DraftImageCache {


    /**
     * Comes from MeitusiyuDbHelper.getInstance; each method asks it for a database handle when
     * called instead of keeping one in a field.
     */
    private MeitusiyuDbHelper dbHelper;

    /**
     * Under SQLite, REPLACE deletes any row that collides with the new one on a unique or primary
     * key and then inserts, so saving the same draft again overwrites it instead of failing. The
     * sixteen placeholders are filled by bindBean in exactly this column order.
     */
    private final String insertSql = "REPLACE INTO siyu_draft_image_item(owner, wid, author, postTime, imgUrl, imgText, distance, prizeCount, commentCount, authID, isGirl,wtype, isPrized, publishState, mdvalue, fixedLbsData) " +
            "                                                                                       values(  ?,         ?,    ?,          ?,              ?,           ?,           ?,            ?,                ?,                         ?,            ?,  ?,         ?, ?, ?,?)";

    private final String deleteSql = "delete from siyu_draft_image_item where wid=? and owner=? ";

    private final String selectAllSql = "select wid, author, postTime, imgUrl, imgText, distance, prizeCount, commentCount, authID, isGirl,wtype, isPrized, publishState,mdvalue,fixedLbsData " +
            " from  siyu_draft_image_item  where owner=?";

    /**
     * Takes no arguments; the count covers every row whose publishState is 2.
     */
    private final String countPublishedSql = "select count(*) from  siyu_draft_image_item where publishState=2";


    public DraftImageCache(Context context) {
        // Passes the application context, so the helper holds that context rather than the
        // caller's.
        dbHelper = MeitusiyuDbHelper.getInstance(context.getApplicationContext());
    }

    /**
     * Returns 0 when owner is 0 or the query throws. Otherwise it returns the count(*) value, read
     * as a long and narrowed to int.
     */
    public int countPublished(long owner) {
        Cursor cursor = null;
        int res = 0;
        if (owner == 0) {
            return res;
        }
        SQLiteDatabase wrapper = dbHelper.getWritableDatabase();
        try {
            cursor = wrapper.rawQuery(countPublishedSql, null);
            if (cursor != null) {
                // count(*) always yields exactly one row, so the result of moveToFirst is not
                // checked.
                cursor.moveToFirst();
                res = (int) cursor.getLong(0);
            }
        } catch (Exception e) {
            Logger.error("SiyuDRAFTBeanCache DB failed 2 add opt...", e);
        } finally {
            if (cursor != null) {
                cursor.close();

            }
        }
        return res;
    }

    /**
     * Rejects owner 0, a null bean or imageId 0 with a warning and writes nothing. Otherwise it
     * compiles insertSql, binds the bean and executes it once. The statement is closed in finally
     * even when binding throws, and failures are only logged, so the caller cannot tell whether
     * the row was stored.
     */
    public void save(long ownerId, WhisperImageBean dref) {
        if (ownerId == 0 || dref == null || dref.imageId == 0) {
            Logger.warn("SiyuDRAFTBeanCache Can't add data for INVALID USER..." + ownerId + dref);
        } else {
            SQLiteDatabase wrapper = dbHelper.getWritableDatabase();
            SQLiteStatement pstmt = null;
            try {
                pstmt = wrapper.compileStatement(insertSql);

                bindBean(pstmt, ownerId, dref);

                // executeInsert returns the new row id, or -1 if the insert failed; here it is
                // only logged.
                long result = pstmt.executeInsert();

                if (Logger.isDebugEnabled()) {
                    Logger.debug("SiyuDRAFTBeanCache DB success save id[" + result + "]");
                }
            } catch (Exception e) {
                Logger.error("SiyuDRAFTBeanCache DB failed 2 add opt...", e);
            } finally {
                if (pstmt != null) {
                    pstmt.close();
                }
            }
        }
    }


    /**
     * 去除草稿
     */
    public void delete(long userId, long wid) {
        // A zero user or wid is skipped with a warning and no SQL runs.
        if (userId == 0 || wid == 0) {
            Logger.warn("SiyuDRAFTBeanCache Can't DELETE data for INVALID USER..." + userId + " wid:" + wid);
        } else {
            SQLiteDatabase wrapper = dbHelper.getWritableDatabase();
            try {
                // The arguments follow the placeholder order of deleteSql: wid first, then owner,
                // both bound as text.
                wrapper.execSQL(deleteSql, new Object[]{String.valueOf(wid), String.valueOf(userId)});
                if (Logger.isDebugEnabled()) {
                    Logger.debug("SiyuDRAFTBeanCache DB success delete id[" + wid + "] for user: " + userId);
                }
            } catch (Exception e) {
                Logger.error("SiyuDRAFTBeanCache DB failed 2 delete[" + wid + "] for user: " + userId + " opt...", e);
            }
        }
    }


    /**
     * 获取所有的图片信息
     */
    public List getAll(long userId) {
        // Returns null for user 0, and also null if rawQuery throws before the list is created.
        // Otherwise it returns a raw List of WhisperImageBean, which is empty when the owner has
        // no drafts and may be partly filled if reading fails midway.
        if (userId == 0) {
            return null;
        }
        List results = null;
        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {

            cursor = db.rawQuery(selectAllSql, new String[]{String.valueOf(userId)});
            results = new ArrayList();

            // moveToFirst returns false on an empty result, so the do-while body never runs for
            // zero rows.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    results.add(readBean(cursor));
                } while (cursor.moveToNext());
            }
            if (Logger.isDebugEnabled()) {
                Logger.debug("SiyuDRAFTBeanCache DB success batch Get All data  list size: " + results.size());
            }

        } catch (Exception e) {
            Logger.error("SiyuDRAFTBeanCache DB failed 2 getAllData opt...", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        return results;
    }


    /**
     * Binds positions 1 to 16 in the column order of insertSql. Several fields go into columns
     * with other names (url into author, thumbUrl into imgUrl, localPath into imgText, quality
     * into distance, and so on), and readBean must read the same columns back. Ids, times and
     * sizeBytes are bound as decimal text.
     */
    private void bindBean(SQLiteStatement pstmt, long owner, WhisperImageBean dref) {
        pstmt.bindString(1, String.valueOf(owner));
        pstmt.bindString(2, String.valueOf(dref.imageId));
        pstmt.bindString(3, dref.url);
        pstmt.bindString(4, String.valueOf(dref.timestamp));
        pstmt.bindString(5, String.valueOf(dref.thumbUrl));
        pstmt.bindString(6, String.valueOf(dref.localPath));
        pstmt.bindLong(7, dref.quality);
        pstmt.bindLong(8, dref.height);
        pstmt.bindLong(9, dref.rotation);
        pstmt.bindString(10, String.valueOf(dref.sizeBytes));
        pstmt.bindLong(11, dref.kind);
        pstmt.bindLong(12, dref.wtype);
        pstmt.bindLong(13, dref.isLarge);
        pstmt.bindLong(14, dref.state);
        pstmt.bindString(15, dref.md5);
        // rawData is stored as the blob in the fixedLbsData column.
        pstmt.bindBlob(16, dref.rawData);

    }

    /**
     * Finds each column by name, so the SELECT order does not matter, but every name must appear
     * in selectAllSql or getColumnIndex returns -1. Byte fields are narrowed from int by a cast
     * that keeps only the low eight bits; for example, 300 becomes 44.
     */
    private WhisperImageBean readBean(Cursor cursor) {
        WhisperImageBean whisper = new WhisperImageBean();
        whisper.imageId = cursor.getLong(cursor.getColumnIndex("wid"));
        whisper.url = cursor.getString(cursor.getColumnIndex("author"));
        whisper.timestamp = cursor.getLong(cursor.getColumnIndex("postTime"));
        whisper.thumbUrl = cursor.getString(cursor.getColumnIndex("imgUrl"));
        whisper.localPath = cursor.getString(cursor.getColumnIndex("imgText"));
        whisper.quality = cursor.getInt(cursor.getColumnIndex("distance"));
        whisper.height = cursor.getInt(cursor.getColumnIndex("prizeCount"));
        whisper.rotation = cursor.getInt(cursor.getColumnIndex("commentCount"));
        whisper.sizeBytes = cursor.getLong(cursor.getColumnIndex("authID"));
        whisper.kind = (byte) cursor.getInt(cursor.getColumnIndex("isGirl"));
        whisper.wtype = (byte) cursor.getInt(cursor.getColumnIndex("wtype"));
        whisper.isLarge = (byte) cursor.getInt(cursor.getColumnIndex("isPrized"));
        whisper.state = (byte) cursor.getInt(cursor.getColumnIndex("publishState"));

        whisper.md5 = cursor.getString(cursor.getColumnIndex("mdvalue"));
        whisper.rawData = cursor.getBlob(cursor.getColumnIndex("fixedLbsData"));

        return whisper;
    }


}
