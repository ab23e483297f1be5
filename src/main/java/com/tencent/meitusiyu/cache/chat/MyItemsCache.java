/*
 * Keeps per-user lists of wids, grouped by an int type, in siyu_my_items, with a record time on
 * each row. save adds a row, queryByType returns a user's wids of one type ordered by _id, and
 * deleteByType and deleteItem remove rows. Methods that take a SQLiteDatabase and a
 * supportTransaction flag can be run inside one transaction on the handle from getDatabase.
 * getByType and deleteItem go through the helper and open their own transaction. Errors while
 * running the SQL are logged and not rethrown.
 */
package com.tencent.meitusiyu.cache.chat;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.cache.MeitusiyuDbHelper;

import java.util.ArrayList;

/**
 * 只是纪录uin、wid和type，具体数据得从缓存中获取
 */
public class MyItemsCache {

    private MeitusiyuDbHelper dbHelper;

    /**
     * This is a plain INSERT, unlike the REPLACE used by the image caches. Saving the same uin,
     * wid and type again adds another row unless the table's constraints reject it.
     */
    private final String insertSql = "INSERT INTO siyu_my_items(uin, wid, type, recordTime) " + "values(?,?,?,?)";

    private final String deleteByWidTypeSql ="delete from siyu_my_items where wid=? and type=? and uin=? ";


    private final String deleteByTypeSql ="delete from siyu_my_items where type=? and uin=? ";


    public MyItemsCache(Context context) {
        dbHelper = MeitusiyuDbHelper.getInstance(context.getApplicationContext());
    }

    public void save(SQLiteDatabase dbWrapper,long uin,long wid,int type, boolean supportTransaction){
        // A zero uin, wid or type makes save do nothing, and nothing is logged.
        if(uin == 0 || wid == 0 || type == 0){
            return;
        }

        SQLiteStatement pstmt = null;
        if (supportTransaction) {
            dbWrapper.beginTransaction();
        }
        try {
            pstmt = dbWrapper.compileStatement(insertSql);

            bindItem(pstmt,uin,wid,type);
            // The compiled statement serves a single row and is closed in finally.
            long result = pstmt.executeInsert();
            if (Logger.isDebugEnabled()) {
                Logger.debug("SiyuMyItems DB success save " +
                        "id[" + result + "]" +
                        "  FOR  wid:" + wid + " type: " + type);
            }
            if (supportTransaction) {
                dbWrapper.setTransactionSuccessful();
            }

        } catch (Exception e) {
            Logger.error("SiyuMyItemsCache DB failed 2 save opt...", e);
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
            if (supportTransaction) {
                dbWrapper.endTransaction();
            }
        }
    }


    /**
     * 根据type删除数据
     */
    public void deleteByType(SQLiteDatabase dbWrapper,long uin, int type, boolean supportTransaction) {
        if (supportTransaction) {
            dbWrapper.beginTransaction();
        }
        try {
            // The arguments follow the placeholder order of deleteByTypeSql: type, then uin.
            dbWrapper.execSQL(deleteByTypeSql, new Object[]{type, uin});
            if (Logger.isDebugEnabled()) {
                Logger.debug("SiyuMyItems DB success delete By type " +
                        " user: " + uin + " type: " + type);
            }
            if (supportTransaction) {
                dbWrapper.setTransactionSuccessful();
            }
        } catch (Exception e) {
            Logger.error("SiyuMyItemsCache DB failed 2 delete by type... user: " + uin + " type:" + type + "  opt...", e);
        } finally {
            if (supportTransaction) {
                dbWrapper.endTransaction();
            }
        }
    }

    /**
     * 根据type和uin来删除单项
     */
    public void deleteItem(long uin, long wid,int type) {

        SQLiteDatabase wrapper = dbHelper.getWritableDatabase();
        wrapper.beginTransaction();
        try {
            // The arguments are bound in the order of deleteByWidTypeSql: wid, type, uin. No
            // values are rejected here, so zero ids simply match rows that hold zero.
            wrapper.execSQL(deleteByWidTypeSql, new Object[]{wid,type,uin});

            if (Logger.isDebugEnabled()) {
                Logger.debug("SiyuMyItems DB success delete " +
                        " user: " + uin + " type: " + type + " wid: " + wid);
            }
            wrapper.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error("SiyuMyItemsCache DB failed 2 delete user: " + uin + " type:" + type + " wid:"+ wid+"  opt...", e);
        } finally {
            wrapper.endTransaction();
        }
    }

    /**
     * 获取各个顺序的wid
     */
    public ArrayList getByType(long uin, int type){
        // Shorthand for queryByType on the readable database, with its own transaction.
        return queryByType(dbHelper.getReadableDatabase(),uin,type,true);
    }

    public ArrayList queryByType(SQLiteDatabase dbWrapper, long uin, int type, boolean supportTransaction) {
        // Returns null for uin 0 or a type below 1. Otherwise it returns a list of Long wids,
        // which is empty when nothing matches.
        if (uin == 0 || type < 1) {
            return null;
        }
        ArrayList results = new ArrayList();
        Cursor cursor = null;

        if (supportTransaction) {

            dbWrapper.beginTransaction();
        }
        try {
            // Results come lowest _id first, so the list order follows the _id values of the
            // stored rows.
            String selectSql = "select wid from siyu_my_items where uin=? and type=? order by _id  ASC ";
            cursor = dbWrapper.rawQuery(selectSql, new String[] {String.valueOf(uin),String.valueOf(type)});


            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Long wid = readWid(cursor);
                    results.add(wid);
                } while (cursor.moveToNext());
            }
            if (Logger.isDebugEnabled()) {
                Logger.debug("SiyuMyItems DB success batch get By type " +
                        " list size: " + results.size());
            }
            if (supportTransaction) {
                dbWrapper.setTransactionSuccessful();
            }
        } catch (Exception e) {
            Logger.error("SiyuMyItemsCache DB failed 2 getData opt...", e);
        } finally {
            // The transaction ends before the cursor is closed; by then every wid has already been
            // copied into results.
            if (supportTransaction) {
                dbWrapper.endTransaction();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return results;
    }

    private void bindItem(SQLiteStatement pstmt,long uin, long wid, int type) {

        pstmt.bindString(1, String.valueOf(uin));
        pstmt.bindString(2, String.valueOf(wid));
        pstmt.bindLong(3, type);
        // recordTime is seconds since the epoch, cast to int and bound as text.
        pstmt.bindString(4, String.valueOf((int) (System.currentTimeMillis() / 1000)));
    }


    private Long readWid(Cursor cursor) {

        // The long from getLong is autoboxed into the Long that is returned.
        Long wid = cursor.getLong(cursor.getColumnIndex("wid"));
        return wid;
    }

    /**
     * Returns the helper's writable database, so a caller can open one transaction around save,
     * deleteByType or queryByType called with supportTransaction false.
     */
    public SQLiteDatabase getDatabase(){
        return dbHelper.getWritableDatabase();
    }


}
