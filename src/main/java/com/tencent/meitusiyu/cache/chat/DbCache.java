/*
 * Caches one user's whisper chats in SQLite: each conversation gets its own message table, and a
 * shared chat_sequence table keeps one summary row per conversation holding its latest message.
 * save writes the message into the conversation table and then refreshes that conversation's
 * chat_sequence row in one transaction, trimming both tables as they grow. queryList pages the
 * conversation list, and queryMessages pages one conversation's messages. Rows are written by the
 * two bind methods and read back by readBean, so the mapping between bean fields and columns must
 * be changed in all three together. Errors are logged instead of thrown, leaving each method's
 * default result.
 */
package com.tencent.meitusiyu.cache.chat;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.common.util.JceCodec;
import com.tencent.common.util.Logger;
import com.tencent.common.util.Md5Digest;
import com.tencent.meitusiyu.cache.DynamicChatDbHelper;
import com.tencent.meitusiyu.logic.bussiness.WhisperChatInfoBean;
import com.tencent.weibo.cannon.WhisperInfo;

import java.util.ArrayList;

public class DbCache {

    private DynamicChatDbHelper helper;

    /**
     * Passes the application context rather than the caller's, together with userId, which this
     * class does not use again.
     */
    public DbCache(Context context, long userId) {
        if (Logger.isDebug()) {
            Logger.debug("SiyuChatInfoBeanCache initial with userId: " + userId);
        }
        helper = DynamicChatDbHelper.getInstance(context.getApplicationContext(),
                userId);
    }

    /**
     * Builds the per-conversation table name by writing the two ids in decimal back to back and
     * hashing that with md5Hex16, e.g. fromId 12 and toId 345 hash the string "12345". The order
     * matters, so (a, b) and (b, a) name different tables. The leading underscore keeps the name
     * from starting with a digit.
     */
    private String tableName(long fromId, long toId) {
        return "_" + Md5Digest.md5Hex16(String.format("%d%d", fromId, toId)) + "_chat";
    }

    /**
     * Replaces every [table] marker with the given name; table names are pasted into the SQL text
     * because they cannot be bound as statement parameters.
     */
    private String buildSql(String sql, String tableName) {
        return sql.replace("[table]", tableName);
    }

    /**
     * Returns the row count, or 0 when the table is missing or the query fails, so a caller then
     * treats the table as small and skips trimming.
     */
    private int countRows(SQLiteDatabase db, String tableName) {
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = db.rawQuery(buildSql("SELECT COUNT(*) FROM [table];", tableName), null);
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Throwable ex) {
            // a failed query counts as what was read so far
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return count;
    }

    /**
     * Returns the largest _id, which under AUTOINCREMENT belongs to the most recently inserted
     * row; an empty table, a missing table or a failed query gives 0.
     */
    private long maxId(SQLiteDatabase db, String tableName) {
        Cursor cursor = null;
        long result = 0;

        try {

            cursor = db.rawQuery(buildSql("SELECT _id FROM [table] ORDER BY _id DESC LIMIT 1;", tableName), null);
            if (cursor.moveToFirst()) {
                result = cursor.getLong(0);
            }

        } catch (Throwable ex) {
            // a failed query yields what was read so far
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    /**
     * The 20 placeholders follow the column list and are filled by bindMessageValues in the same
     * order. _id is left out, and the conversation table has no other unique column, so REPLACE
     * here always adds a new row.
     */
    private final String insertSql = "REPLACE INTO [table]"
            + "(ddwId, ddwSiyuId, dwSiyuFromUserId, dwSiyuToUserId, ddwSeq, dwPubTime, cType, sContent, dwCommentCounts, dwFavCounts, sVideoUrl, sAudioUrl, ddwSiyuFromUserId, ddwSiyuToUserId,cSex,sNickname,stSiyuInfo,isOk,sImageUrl, sendStatus)"
            + "values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";

    private final String deleteSql = "delete from [table] where dwPubTime=? ";

    /**
     * Writes one message into the conversation table for (userId, whisperUserId), creating the
     * table on first use, and returns the _id of the newest row. This schema must stay identical
     * to the one in queryMessages, because whichever runs first creates the table.
     */
    private long insertBean(SQLiteDatabase db, long userId, long whisperUserId, WhisperChatInfoBean bean) {

        // get chat table name
        String tableName = tableName(userId, whisperUserId);

        // create chat table if necessary
        String createSql = "CREATE TABLE IF NOT EXISTS [table] (_id INTEGER PRIMARY KEY AUTOINCREMENT," + "" +
                "ddwId INTEGER," +
                "ddwSiyuId INTEGER," +
                "dwSiyuFromUserId INTEGER," +
                "dwSiyuToUserId INTEGER," +
                "ddwSeq INTEGER," +
                "dwPubTime INTEGER," +
                "cType INTEGER," +
                "sContent TEXT," +
                "dwCommentCounts INTEGER," +
                "dwFavCounts INTEGER," +
                "sVideoUrl TEXT," +
                "sAudioUrl TEXT," +
                "ddwSiyuFromUserId INTEGER," +
                " ddwSiyuToUserId INTEGER," +
                "cSex INTEGER," +
                "sNickname TEXT," +
                "stSiyuInfo BLOB," +
                "isOk INTEGER," +
                "sImageUrl TEXT, " +
                "sendStatus INTEGER" +
                ");";
        db.execSQL(buildSql(createSql, tableName));

        SQLiteStatement stat = null;
        try {
            // The statement is compiled on each call because its table name changes with the
            // conversation.
            stat = db.compileStatement(buildSql(insertSql, tableName));
            bindMessageValues(stat, bean);
            stat.executeInsert();
        } catch (Exception ex) {
            // A failed insert is printed and rethrown, so save rolls back its transaction.
            ex.printStackTrace();
            throw new RuntimeException(ex);
        } finally {
            if (stat != null) {
                stat.close();
            }
        }

        // 返回表中最新一行的主键
        long lastId = maxId(db, tableName);

        // 检查缓存表行数是否超过上限
        int count = countRows(db, tableName);
        // The id is read before trimming, and trimming only removes the lowest ids, so it stays
        // valid. Example: the 501st message makes count 501, the 200 oldest rows are deleted and
        // 301 remain; at 500 rows nothing is removed.
        if (count > 500) {
            // 删除最前面的200条记录
            Cursor cur = null;
            try {
                // Rows are deleted one at a time by _id while the cursor walks the 200 lowest ids.
                cur = db.rawQuery("SELECT * FROM " + tableName + " ORDER BY _id ASC LIMIT " + 200 + ";", null);
                while (cur.moveToNext()) {
                    long id = cur.getLong(cur.getColumnIndex("_id"));
                    db.delete(tableName, "_id==?", new String[]{id + ""});
                }
            } finally {
                if (cur != null)
                    cur.close();
            }
        }
        return lastId;
    }

    /**
     * Upserts the conversation's summary row in chat_sequence. chatName is UNIQUE, so REPLACE
     * deletes the old row for this conversation and inserts a fresh one with a new _id and
     * lastAccessTime set to now. Exceptions are not caught here, so save rolls back the whole
     * write.
     */
    private void saveChatIndex(SQLiteDatabase db, WhisperChatInfoBean bean, long userId, long whisperUserId) {
        // create table if necessary
        String createSql = "CREATE TABLE IF NOT EXISTS [table] (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "ddwId INTEGER," +
                "ddwSiyuId INTEGER," +
                "dwSiyuFromUserId INTEGER," +
                "dwSiyuToUserId INTEGER," +
                "ddwSeq INTEGER," +
                "dwPubTime INTEGER," +
                "cType INTEGER," +
                "sContent TEXT," +
                "dwCommentCounts INTEGER," +
                "dwFavCounts INTEGER," +
                "sVideoUrl TEXT," +
                "sAudioUrl TEXT," +
                "ddwSiyuFromUserId INTEGER," +
                "ddwSiyuToUserId INTEGER," +
                "cSex INTEGER," +
                "sNickname TEXT," +
                "chatName TEXT UNIQUE," +
                "lastAccessTime INTEGER," +
                "stSiyuInfo BLOB," +
                "isOk INTEGER," +
                "sImageUrl TEXT, " +
                "sendStatus INTEGER" +
                ");";
        // This schema must match the one in queryList, since either may create chat_sequence
        // first. chatName and lastAccessTime exist only here, not in the conversation tables.
        db.execSQL(buildSql(createSql, "chat_sequence"));

        // 当前聊天对象名
        String chatName = tableName(userId, whisperUserId);

        SQLiteStatement stat = null;
        try {
            // 更新该聊天的最后一条消息
            String sql = "REPLACE INTO [table] (" +
                    "ddwId, ddwSiyuId, dwSiyuFromUserId, dwSiyuToUserId, ddwSeq, dwPubTime, cType," +
                    " sContent, dwCommentCounts, dwFavCounts, sVideoUrl, sAudioUrl, ddwSiyuFromUserId," +
                    " ddwSiyuToUserId, cSex, sNickname, chatName, lastAccessTime, stSiyuInfo, isOk, sImageUrl,sendStatus)" +
                    "VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ,? ,? ,? ,?);";
            stat = db.compileStatement(buildSql(sql, "chat_sequence"));

            // bindIndexValues puts chatName and the current time at positions 17 and 18, so the
            // columns after them sit two places later than in bindMessageValues.
            bindIndexValues(stat, bean, chatName);
            stat.executeInsert();
        } finally {
            if (stat != null) {
                stat.close();
            }
        }

        // 清除30条最后访问时间最早的数据
        if (countRows(db, "chat_sequence") > 100) {
            Cursor cur = null;
            try {
                // Beyond 100 summaries, the 30 with the oldest lastAccessTime lose both their
                // index row and their whole conversation table, e.g. 101 rows drop to 71. The
                // conversation just saved has the newest lastAccessTime, so it is not among them.
                cur = db.rawQuery("SELECT * FROM chat_sequence ORDER BY lastAccessTime ASC LIMIT 30;", null);
                while (cur.moveToNext()) {
                    long index = cur.getLong(cur.getColumnIndex("_id"));
                    String name = cur.getString(cur.getColumnIndex("chatName"));
                    db.delete("chat_sequence", "_id==?", new String[]{index + ""});
                    // The stored chatName is the name tableName produced when that row was
                    // written, so the conversation's messages are dropped along with its summary.
                    db.execSQL(buildSql("DROP TABLE IF EXISTS [table];", name));
                }
            } finally {
                if (cur != null)
                    cur.close();
            }
        }
    }

    /**
     * Runs insertBean and then saveChatIndex in one transaction. setTransactionSuccessful is
     * reached only if both finish; otherwise endTransaction rolls both back and the exception is
     * logged. Returns the new message's _id, or -1 for a null bean or when insertBean throws.
     */
    public synchronized long save(long userId, long whisperUserId, WhisperChatInfoBean bean) {
        if (bean == null)
            return -1;

        long result = -1;

        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                result = insertBean(db, userId, whisperUserId, bean);
                saveChatIndex(db, bean, userId, whisperUserId);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception ex) {
            Logger.error("MeituChatInfoBeanCache save message failed...", ex);
        }

        return result;
    }

    /**
     * Pages the conversation list newest first by dwPubTime, which holds bean.createTime of each
     * conversation's last saved message. offset counts pages, not rows: offset 2 with limit 20
     * gives OFFSET 40, rows 41 to 60. On error the list keeps whatever was read before it.
     */
    public synchronized ArrayList queryList(int offset, int limit) {
        ArrayList list = new ArrayList();
        try {
            SQLiteDatabase db = helper.getReadableDatabase();

            // first create table if necessary
            String createSql = "CREATE TABLE IF NOT EXISTS [table] (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "ddwId INTEGER," +
                    "ddwSiyuId INTEGER," +
                    "dwSiyuFromUserId INTEGER," +
                    "dwSiyuToUserId INTEGER," +
                    "ddwSeq INTEGER," +
                    "dwPubTime INTEGER," +
                    "cType INTEGER," +
                    "sContent TEXT," +
                    "dwCommentCounts INTEGER," +
                    "dwFavCounts INTEGER," +
                    "sVideoUrl TEXT," +
                    "sAudioUrl TEXT," +
                    "ddwSiyuFromUserId INTEGER," +
                    "ddwSiyuToUserId INTEGER," +
                    "cSex INTEGER," +
                    "sNickname TEXT," +
                    "chatName TEXT UNIQUE," +
                    "lastAccessTime INTEGER," +
                    "stSiyuInfo BLOB," +
                    "isOk INTEGER," +
                    "sImageUrl TEXT, " +
                    "sendStatus INTEGER" +
                    ");";
            // Creating chat_sequence here lets the list query for a fresh user return an empty
            // list instead of failing.
            db.execSQL(buildSql(createSql, "chat_sequence"));

            Cursor cur = null;
            try {
                cur = db.rawQuery("SELECT * FROM chat_sequence ORDER BY dwPubTime DESC LIMIT "
                        + limit + " OFFSET " + offset * limit + ";", null);
                while (cur.moveToNext()) {
                    list.add(readBean(cur));
                }
            } finally {
                if (cur != null)
                    cur.close();
            }
        } catch (Exception ex) {
            Logger.error("SiyuChatInfoBeanCache getchat list failed...", ex);
        }
        return list;
    }

    /**
     * Pages one conversation's messages newest first by _id, again with offset as a page number.
     * bean.sortKey carries each row's _id, which updateStatus later uses to find the row.
     */
    public synchronized ArrayList queryMessages(long userId, long whisperUserId, int offset, int limit) {
        ArrayList messages = new ArrayList();
        try {
            SQLiteDatabase db = helper.getReadableDatabase();

            String tableName = tableName(userId, whisperUserId);

            // first create table if necessary
            String createSql = "CREATE TABLE IF NOT EXISTS [table] (_id INTEGER PRIMARY KEY AUTOINCREMENT," + "" +
                    "ddwId INTEGER," +
                    "ddwSiyuId INTEGER," +
                    "dwSiyuFromUserId INTEGER," +
                    "dwSiyuToUserId INTEGER," +
                    "ddwSeq INTEGER," +
                    "dwPubTime INTEGER," +
                    "cType INTEGER," +
                    "sContent TEXT," +
                    "dwCommentCounts INTEGER," +
                    "dwFavCounts INTEGER," +
                    "sVideoUrl TEXT," +
                    "sAudioUrl TEXT," +
                    "ddwSiyuFromUserId INTEGER," +
                    " ddwSiyuToUserId INTEGER," +
                    "cSex INTEGER," +
                    "sNickname TEXT," +
                    "stSiyuInfo BLOB," +
                    "isOk INTEGER," +
                    "sImageUrl TEXT, " +
                    "sendStatus INTEGER" +
                    ");";
            // Creating the table first means a conversation with no messages yields an empty list
            // rather than a logged error.
            db.execSQL(buildSql(createSql, tableName));

            Cursor cur = null;
            try {
                cur = db.rawQuery("SELECT * FROM " + tableName + " ORDER BY _id DESC LIMIT " + limit + " OFFSET " + offset * limit + ";", null);
                while (cur.moveToNext()) {
                    WhisperChatInfoBean bean = readBean(cur);
                    messages.add(bean);
                }
            } finally {
                if (cur != null)
                    cur.close();
            }
        } catch (Exception ex) {
            Logger.error("MeituChatInfoBeanCache get message list failed...", ex);
        }
        return messages;
    }

    /**
     * Returns true when the conversation table has at least one row with isOk 0, the column bound
     * from bean.deleted. It does not create the table, so for a conversation never saved the query
     * throws and the result is false.
     */
    public synchronized boolean hasChat(long userId, long whisperUserId) {
        boolean isNew = false;
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cur = null;
            try {
                String sql = "SELECT * FROM " + tableName(userId, whisperUserId) + " WHERE isOk == 0;";
                cur = db.rawQuery(sql, null);
                isNew = cur.moveToNext();
            } finally {
                if (cur != null)
                    cur.close();
            }
        } catch (Exception ex) {
            Logger.error("MeituChatInfoBeanCache is new chat failed.." + ex);
        }
        return isNew;
    }

    /**
     * Drops the message table and removes the summary row in one transaction. roomId fills the
     * second id of tableName, so only the (userId, roomId) direction is deleted.
     */
    public synchronized void deleteChat(long userId, long roomId) {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                String tableName = tableName(userId, roomId);

                String sql = "DROP TABLE IF EXISTS [table];";
                db.execSQL(buildSql(sql, tableName));

                // remove from chat_sequence
                db.delete("chat_sequence", "chatName==?", new String[]{tableName});
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception ex) {
            Logger.error("MeituChatInfoBeanCache delete chat failed...", ex);
        }
    }

    /**
     * Binds the 22 chat_sequence columns in the order of the REPLACE in saveChatIndex. Null
     * strings become empty strings because SQLiteStatement.bindString rejects null, and a null
     * info is stored as an encoded empty WhisperInfo so the blob column is never left unbound.
     */
    private void bindIndexValues(SQLiteStatement stat, WhisperChatInfoBean bean, String chatName) {
        stat.bindLong(1, bean.readTime);
        stat.bindLong(2, bean.peerUin);
        stat.bindLong(3, bean.siyuFromUserId);
        stat.bindLong(4, bean.siyuToUserId);
        stat.bindLong(5, bean.firstTime);
        stat.bindLong(6, bean.createTime);
        stat.bindLong(7, bean.status);
        stat.bindString(8, bean.lastText == null ? "" : bean.lastText);
        stat.bindLong(9, bean.commentCount);
        stat.bindLong(10, bean.favCount);
        stat.bindString(11, bean.senderName == null ? "" : bean.senderName);
        stat.bindString(12, bean.summary == null ? "" : bean.summary);
        stat.bindLong(13, bean.msgSeq);
        stat.bindLong(14, bean.lastMsgId);
        stat.bindLong(15, bean.flags);
        stat.bindString(16, bean.extra == null ? "" : bean.extra);
        stat.bindString(17, chatName);
        stat.bindLong(18, System.currentTimeMillis());
        stat.bindBlob(19, JceCodec.encodeJce(bean.info == null ? new WhisperInfo() : bean.info));
        stat.bindLong(20, bean.deleted);
        stat.bindString(21, bean.mediaUrl == null ? "" : bean.mediaUrl);
        stat.bindLong(22, bean.revision);
    }

    /**
     * Uses the same mapping as bindIndexValues minus chatName and lastAccessTime, so from position
     * 17 on each index is two lower. Field names differ from column names, e.g. readTime goes to
     * ddwId and senderName to sVideoUrl, and readBean reverses this mapping.
     */
    private void bindMessageValues(SQLiteStatement stat, WhisperChatInfoBean bean) {
        stat.bindLong(1, bean.readTime);
        stat.bindLong(2, bean.peerUin);
        stat.bindLong(3, bean.siyuFromUserId);
        stat.bindLong(4, bean.siyuToUserId);
        stat.bindLong(5, bean.firstTime);
        stat.bindLong(6, bean.createTime);
        stat.bindLong(7, bean.status);
        stat.bindString(8, bean.lastText == null ? "" : bean.lastText);
        stat.bindLong(9, bean.commentCount);
        stat.bindLong(10, bean.favCount);
        stat.bindString(11, bean.senderName == null ? "" : bean.senderName);
        stat.bindString(12, bean.summary == null ? "":bean.summary);
        stat.bindLong(13, bean.msgSeq);
        stat.bindLong(14, bean.lastMsgId);
        stat.bindLong(15, bean.flags);
        stat.bindString(16, bean.extra == null ? "" : bean.extra);
        stat.bindBlob(17, JceCodec.encodeJce(bean.info == null ? new WhisperInfo() : bean.info));
        stat.bindLong(18, bean.deleted);
        stat.bindString(19, bean.mediaUrl == null ? "" : bean.mediaUrl);
        stat.bindLong(20, bean.revision);
    }

    /**
     * Rebuilds a bean from a row of either table by looking up columns by name, so the extra
     * chat_sequence columns are ignored. Values cast to byte keep only their low 8 bits, and the
     * empty strings written for null fields come back as empty strings, not null.
     */
    private WhisperChatInfoBean readBean(Cursor cur) {
        WhisperChatInfoBean bean = new WhisperChatInfoBean();

        bean.sortKey = cur.getLong(cur.getColumnIndex("_id"));
        bean.readTime = cur.getLong(cur.getColumnIndex("ddwId"));
        bean.peerUin = cur.getLong(cur.getColumnIndex("ddwSiyuId"));
        bean.siyuFromUserId = cur.getInt(cur.getColumnIndex("dwSiyuFromUserId"));
        bean.siyuToUserId = cur.getInt(cur.getColumnIndex("dwSiyuToUserId"));
        bean.firstTime = cur.getLong(cur.getColumnIndex("ddwSeq"));
        bean.createTime = cur.getLong(cur.getColumnIndex("dwPubTime"));
        bean.status = (byte) cur.getInt(cur.getColumnIndex("cType"));
        bean.lastText = cur.getString(cur.getColumnIndex("sContent"));
        bean.commentCount = cur.getInt(cur.getColumnIndex("dwCommentCounts"));
        bean.favCount = cur.getInt(cur.getColumnIndex("dwFavCounts"));
        bean.senderName = cur.getString(cur.getColumnIndex("sVideoUrl"));
        bean.summary = cur.getString(cur.getColumnIndex("sAudioUrl"));
        bean.msgSeq = cur.getLong(cur.getColumnIndex("ddwSiyuFromUserId"));
        bean.lastMsgId = cur.getLong(cur.getColumnIndex("ddwSiyuToUserId"));
        bean.flags = (byte)cur.getInt(cur.getColumnIndex("cSex"));
        bean.extra = cur.getString(cur.getColumnIndex("sNickname"));
        // The blob is decoded into a WhisperInfo; a row written with a null info holds an encoded
        // default instance.
        bean.info = (WhisperInfo) JceCodec.decodeJce(cur.getBlob(cur.getColumnIndex("stSiyuInfo")), WhisperInfo.class);
        bean.deleted = (byte) cur.getInt(cur.getColumnIndex("isOk"));
        bean.mediaUrl = cur.getString(cur.getColumnIndex("sImageUrl"));
        // 2 when the message carries an image, 1 otherwise
        bean.chatKind = (bean.mediaUrl != null && !bean.mediaUrl.equals("")) ? 2 : 1;
        bean.revision = cur.getInt(cur.getColumnIndex("sendStatus"));
        return bean;
    }

    /**
     * Updates isOk, sendStatus and sImageUrl for one message and for its chat_sequence row in one
     * transaction. The message table name is built from bean.peerUin and bean.lastMsgId, and the
     * row is found by bean.sortKey, which readBean fills from _id. If nothing matches, the UPDATE
     * changes no row.
     */
    public void updateStatus(WhisperChatInfoBean bean) {
        String table = tableName(bean.peerUin, bean.lastMsgId);

        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                String sql = "UPDATE [table] SET isOk = ?, sendStatus = ?, sImageUrl = ? WHERE _id = ?;";
                SQLiteStatement stat = db.compileStatement(buildSql(sql, table));
                stat.bindLong(1, bean.deleted);
                stat.bindLong(2, bean.revision);
                stat.bindString(3, bean.mediaUrl);
                stat.bindLong(4, bean.sortKey);
                stat.execute();
                stat.clearBindings();
                stat.close();

                // The summary row is matched on ddwId, ddwSiyuId and dwSiyuToUserId, the columns
                // bound from readTime, peerUin and siyuToUserId. It changes only when those values
                // equal the ones of the conversation's last saved message.
                String indexSql  = "UPDATE [table] SET isOk = ?, sendStatus = ?, sImageUrl = ? WHERE ddwId = ? AND ddwSiyuId = ? AND dwSiyuToUserId = ?;";
                stat = db.compileStatement(buildSql(indexSql, "chat_sequence"));
                stat.bindLong(1, bean.deleted);
                stat.bindLong(2, bean.revision);
                stat.bindString(3, bean.mediaUrl);
                stat.bindLong(4, bean.readTime);
                stat.bindLong(5, bean.peerUin);
                stat.bindLong(6, bean.siyuToUserId);
                stat.execute();
                stat.close();

                // An exception in either UPDATE skips this line, so endTransaction rolls back both
                // changes.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception ex) {
            Logger.error("SiyuChatInfoBeanCache save message failed...", ex);
        }
    }
}
