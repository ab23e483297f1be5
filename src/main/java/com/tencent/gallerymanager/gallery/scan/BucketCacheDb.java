/*
 * Keeps bucket rows (path, modified time, type, thumb) in the tencent_buckets table and works with
 * DbMessageCallback, which carries out each posted request on the worker. The constructor starts
 * the worker and posts code 1 to pick the file, so queries made before that has run return null.
 * The enqueue methods post codes 2 to 4 with the row list in obj, a flush flag in arg1 and, for
 * sync, a clean flag in arg2. closeDb and deleteDb wait on ready until the worker opens it, and a
 * flushed batch ends by writing or zeroing the oldnode preference.
 */
package com.tencent.gallerymanager.gallery.scan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.ConditionVariable;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.os.StatFs;
import android.util.Log;

import com.tencent.gallerymanager.gallery.common.AppLog;
import com.tencent.gallerymanager.gallery.common.Assert;
import com.tencent.gallerymanager.gallery.common.GlobalPreferences;
import com.tencent.picscanner.JniUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Caches bucket rows in a SQLite table. All writes go through a single background HandlerThread,
 * but the query methods run on the caller's thread, under the lock that a clean sync closes the
 * database with.
 */
public class BucketCacheDb {

	Context context;
	private HandlerThread workThread;
	private Handler dbHandler;
	/**
	 * Cleared by stopHandlerThread; the batch loops check it before each row and stop early, so
	 * their handler returns false.
	 */
	private volatile boolean running;
	 
	private String cacheFilePath = "/mnt/sdcard/android/tencent_cache.dat";

	ConditionVariable ready = new ConditionVariable();

	SQLiteDatabase database;

	/**
	 * Null until code 1 has run, and also when neither location could be opened; the queries and
	 * mustRebuildDb test it first.
	 */
	String dbPath;

	private static final String[] BUCKET_COLUMNS = { "path", "modified",
			"type", "thumb" };

	public BucketCacheDb(Context context) {
		this.context = context;
		startHandlerThread();
		dbHandler.sendEmptyMessage(1);
	}

	/**
	 * Runs on the worker for code 1. The app database directory is tried first; any exception
	 * while opening there clears dbPath, so the directory from getCacheDirectory is tried next,
	 * and if that also fails dbPath stays null.
	 */
	void resolveDbPath(Context context) {

		File file = context.getDatabasePath("tencent_db.dat");

		if (file != null) {
			dbPath = file.getAbsolutePath();

			try {
				openDatabase();
			} catch (Exception e) {
				dbPath = null;
			}

		}

		// Fall back to the external cache directory if the app database path is unusable
		if (dbPath == null) {
			File file2 = getCacheDirectory(context);

			if (file2 != null) {
				dbPath = file2.getAbsolutePath() + "/tencent_db.dat";

				try {
					openDatabase();
				} catch (Exception e) {
					dbPath = null;
				}
			}
		}

	}

	/**
	 * Opens dbPath when there is no open handle and makes sure the table exists; CREATE TABLE IF
	 * NOT EXISTS keeps an existing table and its rows, which is why every reader and writer calls
	 * this first.
	 */
	private synchronized void openDatabase() {

		if (database == null || (database != null && !database.isOpen())) {
			database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
			String sql = "CREATE TABLE IF NOT EXISTS tencent_buckets "
					+ "(path TEXT PRIMARY KEY,"
					+ "modified INTEGER,"
					+ "type INTEGER,"
					+ "thumb TEXT);";
			database.execSQL(sql);
		}

	}
 

	/**
	 * True when there is no path, no file or an empty table. The file check comes before
	 * openDatabase because opening would create an empty file.
	 */
	public synchronized boolean mustRebuildDb() {

		if (dbPath == null)
			return true;

		File f = new File(dbPath);

		if (!f.exists()) {
			Log.e("BucketCacheDB", "isMustRebuildDb == true, db no exist");
			return true;
		}

		openDatabase();

		Cursor cursor = database.query("tencent_buckets", BUCKET_COLUMNS, null,
				null, null, null, "modified DESC");
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.close();
				return false;
			}
			cursor.close();

		}
		Log.e("BucketCacheDB", "isMustRebuildDb == true");
		return true;
	}

	public void closeDb() {
		ready.close();
		dbHandler.sendEmptyMessage(7);
		ready.block(5000);
	}

	/**
	 * Blocks up to 5000 ms while the worker deletes the file; when dbPath is null the worker never
	 * opens ready, so the call waits the full timeout.
	 */
	public void deleteDb() {
		ready.close();
		dbHandler.sendEmptyMessage(6);
		ready.block(5000);
	}

	/**
	 * Rows with type 1 or above, newest modified first, or null when dbPath is null; the caller
	 * must close the cursor.
	 */
	public synchronized Cursor queryPositiveTypeBuckets() {

		Cursor cursor = null;
		if (dbPath != null) {
			openDatabase();

			cursor = database.query("tencent_buckets", BUCKET_COLUMNS,
					" type >=1 ", null, null, null, "modified DESC");
		}
		return cursor;
	}

	public synchronized Cursor queryZeroTypeBuckets() {

		Cursor cursor = null;
		if (dbPath != null) {
			openDatabase();

			cursor = database.query("tencent_buckets", BUCKET_COLUMNS,
					" type=0 ", null, null, null, "modified DESC");
		}
		return cursor;
	}

	/**
	 * Creates a worker only when none is running, so a second call keeps the existing thread and
	 * handler.
	 */
	public void startHandlerThread() {

		if (!running || workThread == null) {
			running = true;
			workThread = new HandlerThread("DatabaseHandlerThread",
					Process.THREAD_PRIORITY_BACKGROUND);
			workThread.start();
			final HandlerThread thread = workThread;
			dbHandler = new Handler(workThread.getLooper(),
					new DbMessageCallback(this, thread));

		}

	}

	/**
	 * running is cleared before code 5 is posted so that a batch already in progress stops at its
	 * next row.
	 */
	public void stopHandlerThread() {
		running = false;
		dbHandler.sendEmptyMessage(5);
		workThread = null;
	}

	/**
	 * Each ContentValues must hold a where-key entry with the WHERE clause, or it is skipped. The
	 * worker empties the list once handled, so the caller must not reuse it.
	 */
	public void enqueueUpdate(ArrayList<ContentValues> list, boolean flush) {
		Message msg = dbHandler.obtainMessage(3, flush ? 1 : 0, 0, list);
		dbHandler.sendMessage(msg);
	}

	public void enqueueInsert(ArrayList<ContentValues> list, boolean flush) {
		Message msg = dbHandler.obtainMessage(2, flush ? 1 : 0, 0, list);
		dbHandler.sendMessage(msg);
	}


	/**
	 * clean true makes the worker delete the database file before inserting into a fresh table.
	 */
	public void enqueueSync(ArrayList<ContentValues> list, boolean flush, boolean clean) {
		Message msg = dbHandler.obtainMessage(4, flush ? 1 : 0, clean ? 1 : 0, list);
		dbHandler.sendMessage(msg);
	}



	/**
	 * Returns false when obj is not a list or running was cleared mid-batch, and true otherwise,
	 * including for an empty list.
	 */
	boolean handleUpdate(Message msg) {
		if(msg.obj == null || !(msg.obj instanceof ArrayList))
			return false;

		boolean moreData = true;

		@SuppressWarnings("unchecked")
		ArrayList<ContentValues> updates = (ArrayList<ContentValues>)msg.obj;

		if (updates == null || updates.size() == 0)
			return moreData;
		
		AppLog.d("DatabaseHandlerThread", "handleUpdateMessage: " +updates.size());

		openDatabase();

		if (updates.size() > 1) {
			database.beginTransaction();
			try {
				for (ContentValues cv : updates) {

					if (!running) {
						moreData = false;
						break;
					}

					// "where-key" carries the where clause for the update
					if (cv.containsKey("where-key")) {
						String key = (String) cv.get("where-key");
						// Removed so the key is not written as a column.
						cv.remove("where-key");
						database.update("tencent_buckets", cv, key, null);
					}
				}
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
		} else {
			ContentValues cv = updates.get(0);
			if (cv != null && cv.containsKey("where-key")) {
				String key = (String) cv.get("where-key");
				cv.remove("where-key");
				database.update("tencent_buckets", cv, key, null);
			}
		}

		updates.clear();
		return moreData;
	}

	/**
	 * A row whose path already exists is not added: path is the primary key, and
	 * SQLiteDatabase.insert returns -1 on that conflict instead of throwing.
	 */
	boolean handleInsert(Message msg) {
		
		if(msg.obj == null || !(msg.obj instanceof ArrayList))
			return false;
		
		boolean moreData = true;
		
		@SuppressWarnings("unchecked")
		ArrayList<ContentValues> inserts = (ArrayList<ContentValues>) msg.obj;

		if (inserts == null || inserts.size() == 0)
			return moreData;
		
		AppLog.d("DatabaseHandlerThread", "handleInsertMessage: " +inserts.size());

		openDatabase();

		if (inserts.size() > 1) {
			database.beginTransaction();
			for (ContentValues cv : inserts) {
				if (!running) {
					moreData = false;
					break;
				}
				database.insert("tencent_buckets", null, cv);
			}
			database.setTransactionSuccessful();
			database.endTransaction();
		} else {
			ContentValues cv = inserts.get(0);
			if (cv != null)
				database.insert("tencent_buckets", null, cv);
		}

		inserts.clear();

		return moreData;
	}

	/**
	 * The whole list goes through one transaction, even a single row. Without clean, rows whose
	 * path already exists keep their old values.
	 */
	final boolean handleSync(Message msg) {
		
		if(msg.obj == null || !(msg.obj instanceof ArrayList))
			return false;
		
		boolean moreData = true;
		
		@SuppressWarnings("unchecked")
		ArrayList<ContentValues> inserts = (ArrayList<ContentValues>) msg.obj;

		if (inserts == null || inserts.size() == 0)
			return moreData;

		// arg2 > 0 asks for a clean rebuild: drop the existing database file first. The lock of
		// the query methods keeps a caller's query from meeting the closed database.
		if (msg.arg2 > 0) {
			synchronized (this) {
				if (database != null && database.isOpen()) {
					database.close();
				}
				database = null;

				if (dbPath != null) {
					File file = new File(dbPath);
					if (file.exists())
						file.delete();
				}
			}
		}

		AppLog.d("DatabaseHandlerThread", "handleSyncMessage: " +inserts.size());
 		
		openDatabase();

		database.beginTransaction();
		for (ContentValues cv : inserts) {
			if (!running) {
				moreData = false;
				break;
			}
			database.insert("tencent_buckets", null, cv);
		}
		database.setTransactionSuccessful();
		database.endTransaction();
		inserts.clear();

		return moreData;
	}
 	
	/**
	 * Uses Assert.getCacheDir when it gives a directory. Otherwise it falls back to tencent/data
	 * on external storage, creating it if absent, but only when more than 1048576 bytes are free;
	 * if not, it returns null.
	 */
	public static File getCacheDirectory(Context context) {
		File appCacheDir = Assert.getCacheDir(context);
		if (appCacheDir == null) {
			File dataDir = Environment.getExternalStorageDirectory();
			String path = dataDir.getAbsolutePath() + "/tencent/data";
			StatFs stat = new StatFs(dataDir.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// Example: 300 free blocks of 4096 bytes give 1,228,800 bytes, enough; 200 blocks give
			// 819,200, and null is returned.
			long availableBytes = blockSize * availableBlocks;
			if (availableBytes > 1048576L) {
				File appCache = new File(path);
				if (!appCache.exists()) {
					appCache.mkdirs();
				}
				appCacheDir = appCache;
			}

		}
		return appCacheDir;
	}

	/**
	 * Moves cacheFilePath into the cache directory when there is one, and creates the marker file
	 * if it is missing, storing its JniUtil.getCode value under oldnode. An IOException is only
	 * printed.
	 */
	private void ensureInodeFile() {

		File f = getCacheDirectory(context);

		if (f != null) {
			cacheFilePath = f.getAbsolutePath() + "/tencent_cache.dat";
		}

		GlobalPreferences pref = GlobalPreferences.getInstance();
		File file = new File(cacheFilePath);
		if (!file.exists()) {
			try {
				file.createNewFile();
				int code = JniUtil.getCode(cacheFilePath);
				pref.putInt("oldnode", code);
				pref.commit();
				AppLog.d("DatabaseHandlerThread", "isInodeChanged == true , create inode file,inode = "+ code);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	final void updateInode() {
		ensureInodeFile();

		int code = JniUtil.getCode(cacheFilePath);
		GlobalPreferences pref = GlobalPreferences.getInstance();
		pref.putInt("oldnode", code);
		pref.commit();

	}

	/**
	 * Zero is what a failed flushed batch leaves under oldnode.
	 */
	final void resetInode() {
		GlobalPreferences pref = GlobalPreferences.getInstance();
		pref.putInt("oldnode", 0);
		pref.commit();
	}
}
