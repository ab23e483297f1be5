package com.tencent.meitusiyu.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;

import com.tencent.common.util.Logger;

import java.util.ArrayList;

/**
 * 聊天数据库，每个用户一个库
 */
public final class DynamicChatDbHelper extends SQLiteOpenHelper
{
	/**
	 * A single instance for the process, bound to the first uin given. Other uins get the same
	 * database until resetInstance is called.
	 */
	private static DynamicChatDbHelper instance = null;
	private static String namePrefix = "dynamic_chat_";
	final String dropSql = "drop database ";

	private DynamicChatDbHelper(Context context, String name)
	{
		// Schema version 3. onCreate makes no tables, so onUpgrade only alters tables that already
		// exist.
		super(context, name, null, 3);
	}

	public static DynamicChatDbHelper getInstance(Context context, long uin)
	{
		if (instance == null)
		{
			String localUser = namePrefix + uin;
			instance = new DynamicChatDbHelper(context, localUser);
		}
		return instance;
	}

	public static void resetInstance()
	{
		instance = null;
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Each block increments oldVersion, so an upgrade from 1 also runs the version-2 block.
		if (oldVersion == 1)
		{
			// chat表结构变化，增加一些字段
			ArrayList<String> chatTableNames = getTableNames(db);
			for (String tableName : chatTableNames)
			{
				// Only tables ending in "_chat" get the new columns. Errors here are not caught
				// and abort the upgrade.
				if (tableName.endsWith("_chat"))
				{
					db.execSQL(buildSql("alter table [table] add isOk INTEGER ;", tableName));
					db.execSQL(buildSql("alter table [table] add sImageUrl TEXT ;", tableName));
					db.execSQL(buildSql("alter table [table] add sendStatus INTEGER ;", tableName));
				}
			}
			
			//chat_sequence表结构变化，增加一些字段（若字段已经存在，则忽略错误）
			try
			{
				db.execSQL("alter table chat_sequence add isOk INTEGER ;");
				db.execSQL("alter table chat_sequence add sImageUrl TEXT ;");
				db.execSQL("alter table chat_sequence add sendStatus INTEGER ;");
			}catch(SQLException e)
			{
				
			}
			oldVersion++;
		}
		if (oldVersion == 2)
		{
			// 增加未读消息计数表
			try
			{
				// Dropping first discards any existing unread counters.
				db.execSQL("DROP TABLE IF EXISTS siyu_unread");
				db.execSQL("CREATE TABLE IF NOT EXISTS siyu_unread (_id INTEGER PRIMARY KEY AUTOINCREMENT,msgKey TEXT unique,counter INTEGER,pubTime INTEGER);");
			}
			catch(SQLException e)
			{
				Logger.warn("TWhisperDynamicChatDBUtil", "oldVersion = 2 exception:" + e);
			}
			oldVersion++;
		}
	}

	ArrayList<String> getTableNames(SQLiteDatabase db)
	{
		Cursor cursor = null;
		ArrayList<String> tableNames = new ArrayList<String>();
		try
		{
			// sqlite_sequence lists only AUTOINCREMENT tables that have inserted at least one row.
			// Other tables are skipped.
			cursor = db.rawQuery("SELECT * FROM sqlite_sequence ;", null);
			while(cursor.moveToNext())
			{
				tableNames.add(getName(cursor));
			}
		}finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		return tableNames;
	}
	
	private String getName(Cursor cursor)
	{
		return cursor.getString(cursor.getColumnIndex("name"));
	}
	
	private String buildSql(String sql, String tableName)
	{
		return sql.replace("[table]", tableName);
	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase()
	{
		SQLiteDatabase db = super.getWritableDatabase();
		// Unless this thread holds the lock, polls every 10 ms until other threads unlock the
		// database. Because the method is synchronized, other callers wait meanwhile.
		while (!db.isDbLockedByCurrentThread() && db.isDbLockedByOtherThreads())
		{
			SystemClock.sleep(10);
		}
		return db;
	}

	@Override
	public synchronized SQLiteDatabase getReadableDatabase()
	{
		SQLiteDatabase db = super.getReadableDatabase();
		while (!db.isDbLockedByCurrentThread() && db.isDbLockedByOtherThreads())
		{
			SystemClock.sleep(10);
		}
		return db;
	}

}
