/*
 * Caches image items keyed by wid in the siyu_image_item table. saveAll writes a list with
 * REPLACE, getBatch reads a list of wids back in the caller's order, deleteBatch removes several
 * wids, and updatePrize adjusts prizeCount and isPrized on one row. saveAll and deleteBatch take a
 * database from the caller plus a supportTransaction flag, so the caller can group several writes
 * in one transaction of its own. updatePrize and getBatch use the helper's database and open their
 * own transaction. bindBean and readBean map bean fields to columns with unrelated names and must
 * be changed together.
 */
package com.tencent.meitusiyu.cache.chat;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.cache.MeitusiyuDbHelper;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageCache {




    private MeitusiyuDbHelper dbHelper;

    /**
     * Fourteen placeholders are filled by bindBean in this order. recordTime is set to the time of
     * the save, not taken from the bean.
     */
    private final String insertSql = "REPLACE INTO siyu_image_item(wid, author, postTime, imgUrl, imgText, distance, prizeCount, commentCount, authID, isGirl,wtype, isPrized, address , recordTime) " +
            "                                                                                       values(  ?,    ?,          ?,              ?,           ?,           ?,            ?,                ?,                         ?,            ?,  ?,         ?, ?,?)";

    private final String deleteSql = "delete from siyu_image_item where wid=? ";

    private final String deleteBatchSql = "delete from siyu_image_item where wid in(?) ";

    /**
     * Both updates touch only the row with the given wid; when no row matches, nothing changes and
     * no error is raised.
     */
    private final String prizeIncrementSql = " update siyu_image_item set prizeCount=prizeCount+1,isPrized=1   where wid=? ";
    private final String prizeDecrementSql = " update siyu_image_item set prizeCount=prizeCount-1,isPrized=0   where wid=? ";

    public ImageCache(Context context) {
        dbHelper = MeitusiyuDbHelper.getInstance(context.getApplicationContext());
    }

    /**
     * supportTransaction true: the save runs in its own transaction
     */
    public void saveAll(SQLiteDatabase dbWrapper, ArrayList datas, boolean supportTransaction) {
        // A null or empty list does nothing, not even opening a transaction.
        if (datas != null && !datas.isEmpty()) {

            if (supportTransaction) {
                dbWrapper.beginTransaction();
            }
            SQLiteStatement pstmt = null;
            try {
                // One compiled statement is reused for every bean. bindBean sets all fourteen
                // positions each time, so no value carries over from the previous row.
                pstmt = dbWrapper.compileStatement(insertSql);
                Iterator iterator = datas.iterator();
                while (iterator.hasNext()) {
                    WhisperImageBean image = (WhisperImageBean) iterator.next();
                    bindBean(pstmt, image);
                    long result = pstmt.executeInsert();
                    if (Logger.isDebugEnabled()) {
                        Logger.debug("SiyuImageBeanCache DB success save " +
                                "id[" + result + "]" +
                                "  At Wid:" + image.imageId + " content: " + image.localPath);
                    }
                }
                // The transaction is marked successful only after every row has been written. An
                // exception skips this line, so endTransaction rolls back the whole batch.
                if (supportTransaction) {
                    dbWrapper.setTransactionSuccessful();
                }

            } catch (Exception e) {
                Logger.error("SiyuImageBeanCache DB failed 2 save opt...", e);
            } finally {
                if (pstmt != null) {
                    pstmt.close();
                }
                if (supportTransaction) {
                    // Runs on both the success and failure paths. When the transaction was not
                    // marked successful, this rolls it back.
                    dbWrapper.endTransaction();
                }
            }
        }
    }


    /**
     * 更新点赞状态&数目
     */
    public void updatePrize(long wid, boolean isIncrement){
        // A wid of 0 is ignored.
        if(wid == 0){
            return;
        }

        SQLiteDatabase wrapper = dbHelper.getWritableDatabase();
        wrapper.beginTransaction();
        try {
            // The wid is bound as a Long object. isIncrement chooses between adding or subtracting
            // one and setting isPrized to 1 or 0; for example, with isIncrement true, prizeCount 4
            // becomes 5 and isPrized becomes 1.
            wrapper.execSQL(isIncrement ? prizeIncrementSql : prizeDecrementSql, new Object[]{wid});

            if (Logger.isDebugEnabled()) {
                Logger.debug("SiyuImageBeanCache DB success Update Wid[" + wid + "] " + (isIncrement ? "++" : "--"));
            }
            wrapper.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error("SiyuImageBeanCache DB failed 2 UPdate Wid-" + wid, e);
        } finally {
            wrapper.endTransaction();
        }
    }

    /**
     * deletes all items whose wid is in <code>wids</code>
     */
    public void deleteBatch(SQLiteDatabase dbWrapper, List wids, boolean supportTransaction) {
        // A null or empty list does nothing.
        if (wids != null && wids.size() >= 1) {

            if (supportTransaction) {
                dbWrapper.beginTransaction();
            }
            try {
                // Builds the WHERE clause by hand as a list of quoted literals. For example, wids
                // [7, 8] give wid in('7','8') once the trailing comma is removed.
                StringBuilder builder = new StringBuilder();
                builder.append("wid in(");
                Iterator iterator = wids.iterator();
                while (iterator.hasNext()) {
                    // Every element must be a Long. Any other type throws ClassCastException,
                    // which is logged, so nothing is deleted.
                    Long aLong = (Long) iterator.next();
                    builder.append("'").append(aLong).append("',");
                }
                // Removes the comma after the last wid; the size check above guarantees there is
                // at least one.
                builder.deleteCharAt(builder.length() - 1);
                builder.append(")");

                String where = builder.toString();

                // Returns the number of rows removed. This is less than wids.size() when some wids
                // were never stored or appear more than once.
                int deleted = dbWrapper.delete("siyu_image_item", where, null);
                if (Logger.isDebugEnabled()) {
                    Logger.debug("SiyuImageBeanCache DB success batch delete [" + deleted + "] items while need del size: " + wids.size());
                }
                if (supportTransaction) {
                    dbWrapper.setTransactionSuccessful();
                }
            } catch (Exception e) {
                Logger.error("SiyuImageBeanCache DB failed 2 Batch delete opt...", e);
            } finally {
                if (supportTransaction) {
                    dbWrapper.endTransaction();
                }
            }
        }
    }


    /**
     * returns the items for <code>wids</code> in the same order; items not found stay null
     */
    public ArrayList getBatch(List wids) {
        // Returns null for a null or empty list. Otherwise the result has one slot per entry of
        // wids, in the same order, with null where no row was found.
        if (wids != null && wids.size() >= 1) {
            ArrayList results = null;
            Cursor cursor = null;
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            db.beginTransaction();
            try {

                // Pre-fills one null per wid so that results.set can put each row at its wid's
                // index; calling set on a position that was never added would throw.
                results = new ArrayList(wids.size() + 2);
                for (Iterator iter = wids.iterator(); iter.hasNext(); ) {
                    iter.next();
                    results.add(null);
                }
                StringBuilder builder = new StringBuilder(128);

                for (Iterator iter = wids.iterator(); iter.hasNext(); ) {
                    Long wid = (Long) iter.next();
                    // For example, wids [12, 34] build "  wid='12' OR  wid='34' OR", and the two
                    // deleteCharAt calls below remove the final OR.
                    builder.append("  wid='").append(wid).append("' OR");
                }
                builder.deleteCharAt(builder.length() - 1);
                builder.deleteCharAt(builder.length() - 1);
                /*
                 *   wid='121212' OR
                 *   wid='3423423'
                 */
                String selectSql = "select wid, author, postTime, imgUrl, imgText, distance, prizeCount, commentCount, authID, isGirl,wtype, isPrized,address " +
                        "from siyu_image_item  where ( " + builder.toString() + ")";
                cursor = db.rawQuery(selectSql, null);

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        WhisperImageBean image = readBean(cursor);
                        // indexOf compares the boxed imageId with the elements of wids, so the
                        // list must hold Long values. If a wid appears more than once, only its
                        // first position is filled and the later ones stay null.
                        int index = wids.indexOf(image.imageId);
                        results.set(index, image);
                    } while (cursor.moveToNext());
                }
                if (Logger.isDebugEnabled()) {
                    Logger.debug("SiyuImageBeanCache DB success batch Get data  list size: " + results.size());
                }
                // This transaction only groups the read; nothing is written.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Logger.error("SiyuImageBeanCache DB failed 2 getData opt...", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.endTransaction();
            }

            // After a logged failure, the list may come back with some or all slots still null.
            return results;
        }
        return null;
    }


    /**
     * Positions match insertSql. url and extraInfo go through DatabaseUtils.bindObjectToProgram,
     * which binds null as SQL NULL and picks the bind call from the value's type. The other text
     * fields pass through String.valueOf first.
     */
    private void bindBean(SQLiteStatement pstmt, WhisperImageBean image) {
        pstmt.bindString(1, String.valueOf(image.imageId));
        DatabaseUtils.bindObjectToProgram(pstmt, 2, image.url);
        pstmt.bindString(3, String.valueOf(image.timestamp));
        pstmt.bindString(4, String.valueOf(image.thumbUrl));
        pstmt.bindString(5, String.valueOf(image.localPath));
        pstmt.bindLong(6, image.quality);
        pstmt.bindLong(7, image.height);
        pstmt.bindLong(8, image.rotation);
        pstmt.bindString(9, String.valueOf(image.sizeBytes));
        pstmt.bindLong(10, image.kind);
        pstmt.bindLong(11, image.wtype);
        pstmt.bindLong(12, image.isLarge);
        DatabaseUtils.bindObjectToProgram(pstmt, 13, image.extraInfo);
        // recordTime is the current Unix time in whole seconds, cast to int and bound as text; for
        // example, 12345678 ms becomes 12345.
        pstmt.bindString(14, String.valueOf((int) (System.currentTimeMillis() / 1000)));
    }


    /**
     * Uses the same column-to-field mapping as bindBean, with address filling extraInfo. postTime
     * and authID were bound as text and are read with getLong, which converts numeric text.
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
        whisper.extraInfo = cursor.getString(cursor.getColumnIndex("address"));
        return whisper;
    }


}
