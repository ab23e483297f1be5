/*
 * Opens the app's SQLite database through one process-wide helper and defines three tables: items
 * per uin, image items keyed by wid, and draft image items per owner. The same three CREATE
 * statements appear in onCreate, onUpgrade and recreateTables, so a schema change must be made in
 * all three. onUpgrade and recreateTables drop every table first, so all stored rows are lost. The
 * database getters are synchronized on the helper and spin until no other thread holds the
 * database lock.
 */
package com.tencent.meitusiyu.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;

/**
 * 美图私语数据库
 */
public final class MeitusiyuDbHelper extends SQLiteOpenHelper
{
	/**
	 * A single shared instance, created lazily under the class lock in getInstance.
	 */
	private static MeitusiyuDbHelper instance = null;


	private MeitusiyuDbHelper(Context context)
	{
		// Version 2: SQLiteOpenHelper calls onUpgrade when the stored version is lower than this,
		// and onCreate when the file has no schema yet.
		super(context,"weibo_meitusiyu.db",null,2);
	}

	/**
	 * Only the context passed on the first call is kept; later calls ignore their argument and
	 * return the same helper.
	 */
	public static synchronized MeitusiyuDbHelper getInstance(Context c)
	{

		if(instance == null){
			instance = new MeitusiyuDbHelper(c);
		}
		return instance;
	}

	public void onCreate(SQLiteDatabase db)
	{
		// Because of the unique (uin, wid, type) constraint, a second row with the same three
		// values conflicts under SQLite's default abort rule unless the insert names another
		// conflict policy.
		String CREATE_TABLE_MY_ITEMS = "CREATE TABLE siyu_my_items "+
		"("+
		"_id INTEGER PRIMARY KEY AUTOINCREMENT,"+
		"uin TEXT,"+
		"wid TEXT,"+
		"type INTEGER,"+
		"recordTime TEXT, " +
		"unique (uin,wid,type) " +
		");";

		// wid is unique here, so each wid has at most one image row.
		String CREATE_TABLE_STRUCT_IMAGE_ITEM = "CREATE TABLE siyu_image_item "+
		"("+
		"_id INTEGER PRIMARY KEY AUTOINCREMENT,"+
		"wid TEXT unique,"+
		"author TEXT,"+
		"postTime TEXT,"+
		"imgUrl TEXT,"+
		"imgText TEXT,"+
		"distance INTEGER,"+
		"prizeCount INTEGER,"+
		"commentCount INTEGER,"+
		"authID TEXT,"+
		"isGirl INTEGER,"+
		"wtype INTEGER,"+
		"isPrized INTEGER, "+
		"address TEXT, " +
		"recordTime TEXT " +
		");";

		// Drafts are unique per (owner, wid), so the same wid may exist once for each owner.
		String CREATE_TABLE_DRAFT_STRUCT_IMAGE_ITEM = "CREATE TABLE siyu_draft_image_item "+
		"("+
		"_id INTEGER PRIMARY KEY AUTOINCREMENT,"+
		"owner TEXT,"+
		"wid TEXT,"+
		"author TEXT,"+
		"postTime TEXT,"+
		"imgUrl TEXT,"+
		"imgText TEXT,"+
		"distance INTEGER,"+
		"prizeCount INTEGER,"+
		"commentCount INTEGER,"+
		"authID TEXT,"+
		"isGirl INTEGER,"+
		"wtype INTEGER,"+
		"isPrized INTEGER, "+
		"publishState INTEGER, "+
		"mdvalue TEXT, "+//图片MD值
		"fixedLbsData blob, "+// lbs原字节数据
		"unique (owner,wid) "+
		");";

		db.execSQL(CREATE_TABLE_MY_ITEMS);
		db.execSQL(CREATE_TABLE_STRUCT_IMAGE_ITEM);
		db.execSQL(CREATE_TABLE_DRAFT_STRUCT_IMAGE_ITEM);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The upgrade ignores oldVersion and newVersion: every table is dropped and rebuilt empty.
		db.execSQL("drop table if exists siyu_my_items");
		db.execSQL("drop table if exists siyu_image_item");
		db.execSQL("drop table if exists siyu_draft_image_item");
		String CREATE_TABLE_MY_ITEMS = "CREATE TABLE siyu_my_items "+
		"("+
		"_id INTEGER PRIMARY KEY AUTOINCREMENT,"+
		"uin TEXT,"+
		"wid TEXT,"+
		"type INTEGER,"+
		"recordTime TEXT, " +
		"unique (uin,wid,type) " +
		");";

		String CREATE_TABLE_STRUCT_IMAGE_ITEM = "CREATE TABLE siyu_image_item "+
		"("+
		"_id INTEGER PRIMARY KEY AUTOINCREMENT,"+
		"wid TEXT unique,"+
		"author TEXT,"+
		"postTime TEXT,"+
		"imgUrl TEXT,"+
		"imgText TEXT,"+
		"distance INTEGER,"+
		"prizeCount INTEGER,"+
		"commentCount INTEGER,"+
		"authID TEXT,"+
		"isGirl INTEGER,"+
		"wtype INTEGER,"+
		"isPrized INTEGER, "+
		"address TEXT, " +
		"recordTime TEXT " +
		");";

		String CREATE_TABLE_DRAFT_STRUCT_IMAGE_ITEM = "CREATE TABLE siyu_draft_image_item "+
		"("+
		"_id INTEGER PRIMARY KEY AUTOINCREMENT,"+
		"owner TEXT,"+
		"wid TEXT,"+
		"author TEXT,"+
		"postTime TEXT,"+
		"imgUrl TEXT,"+
		"imgText TEXT,"+
		"distance INTEGER,"+
		"prizeCount INTEGER,"+
		"commentCount INTEGER,"+
		"authID TEXT,"+
		"isGirl INTEGER,"+
		"wtype INTEGER,"+
		"isPrized INTEGER, "+
		"publishState INTEGER, "+
		"mdvalue TEXT, "+//图片MD值
		"fixedLbsData blob, "+// lbs原字节数据
		"unique (owner,wid) "+
		");";

		db.execSQL(CREATE_TABLE_MY_ITEMS);
		db.execSQL(CREATE_TABLE_STRUCT_IMAGE_ITEM);
		db.execSQL(CREATE_TABLE_DRAFT_STRUCT_IMAGE_ITEM);
	}

	public synchronized SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase db = super.getWritableDatabase();
		// Unless this thread holds the lock, waits in 10 ms steps until other threads unlock the
		// database, while holding the helper's monitor.
		while (!db.isDbLockedByCurrentThread() && db.isDbLockedByOtherThreads())
		{
			SystemClock.sleep(10);
		}
		return db;
	}

	@Override
	public synchronized SQLiteDatabase getReadableDatabase() {
		SQLiteDatabase db = super.getReadableDatabase();
		while (!db.isDbLockedByCurrentThread() && db.isDbLockedByOtherThreads())
		{
			SystemClock.sleep(10);
		}
		return db;
	}

	/**
	 * Rebuilds empty tables on the database the caller passes in, holding the helper's monitor
	 * while the DDL runs.
	 */
	public synchronized void recreateTables(SQLiteDatabase db) 
	{
		db.execSQL("drop table if exists siyu_my_items");
		db.execSQL("drop table if exists siyu_image_item");
		db.execSQL("drop table if exists siyu_draft_image_item");
		String CREATE_TABLE_MY_ITEMS = "CREATE TABLE siyu_my_items "+
		"("+
		"_id INTEGER PRIMARY KEY AUTOINCREMENT,"+
		"uin TEXT,"+
		"wid TEXT,"+
		"type INTEGER,"+
		"recordTime TEXT, " +
		"unique (uin,wid,type) " +
		");";

		String CREATE_TABLE_STRUCT_IMAGE_ITEM = "CREATE TABLE siyu_image_item "+
		"("+
		"_id INTEGER PRIMARY KEY AUTOINCREMENT,"+
		"wid TEXT unique,"+
		"author TEXT,"+
		"postTime TEXT,"+
		"imgUrl TEXT,"+
		"imgText TEXT,"+
		"distance INTEGER,"+
		"prizeCount INTEGER,"+
		"commentCount INTEGER,"+
		"authID TEXT,"+
		"isGirl INTEGER,"+
		"wtype INTEGER,"+
		"isPrized INTEGER, "+
		"address TEXT, " +
		"recordTime TEXT " +
		");";

		String CREATE_TABLE_DRAFT_STRUCT_IMAGE_ITEM = "CREATE TABLE siyu_draft_image_item "+
		"("+
		"_id INTEGER PRIMARY KEY AUTOINCREMENT,"+
		"owner TEXT,"+
		"wid TEXT,"+
		"author TEXT,"+
		"postTime TEXT,"+
		"imgUrl TEXT,"+
		"imgText TEXT,"+
		"distance INTEGER,"+
		"prizeCount INTEGER,"+
		"commentCount INTEGER,"+
		"authID TEXT,"+
		"isGirl INTEGER,"+
		"wtype INTEGER,"+
		"isPrized INTEGER, "+
		"publishState INTEGER, "+
		"mdvalue TEXT, "+//图片MD值
		"fixedLbsData blob, "+// lbs原字节数据
		"unique (owner,wid) "+
		");";

		db.execSQL(CREATE_TABLE_MY_ITEMS);
		db.execSQL(CREATE_TABLE_STRUCT_IMAGE_ITEM);
		db.execSQL(CREATE_TABLE_DRAFT_STRUCT_IMAGE_ITEM);
	}
}
