package com.tencent.gallerymanager.gallery.scan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.tencent.gallerymanager.gallery.cluster.ImageItemSet;
import com.tencent.picscanner.JniUtil;
import com.tencent.picscanner.ScanObjectInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The folders known to the gallery, in memory and in the bucket database (BucketCacheDb): folders
 * holding pictures or videos in imageBuckets, the others in noImageBuckets, each keyed by the
 * String hash of its lower-cased path. The scanner (BackgroundScanner) fills and updates both; a
 * folder whose modification time moved since it was stored is put in changedImageBuckets or
 * changedNoImageBuckets for a check. Writes to the database go through BucketCacheDb's worker
 * thread. The data version moves whenever the folder list changed, so album lists know to reload.
 */
public class StorageRegistry {

    private static StorageRegistry instance;

    public final HashMap<String, ScanObjectInfo> imageBuckets = new HashMap<String, ScanObjectInfo>();
    public final HashMap<String, ScanObjectInfo> noImageBuckets = new HashMap<String, ScanObjectInfo>();
    public final HashMap<String, ScanObjectInfo> changedImageBuckets = new HashMap<String, ScanObjectInfo>();
    public final HashMap<String, ScanObjectInfo> changedNoImageBuckets = new HashMap<String, ScanObjectInfo>();

    private final BucketCacheDb db;
    /** Held while the maps are changed, and by readers between beginScan and endScan. */
    private final ReentrantLock lock = new ReentrantLock();
    private final ArrayList<ContentValues> pendingUpdates = new ArrayList<ContentValues>();
    /** Open local albums by bucket id, told when the folder list changed. */
    private final HashMap<Integer, ImageItemSet> registered = new HashMap<Integer, ImageItemSet>();
    private volatile long dataVersion = 1;

    private StorageRegistry(Context context) {
        db = new BucketCacheDb(context.getApplicationContext());
    }

    /** The Context of the first call is kept. */
    public static synchronized StorageRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new StorageRegistry(context);
        }
        return instance;
    }

    public static String keyOf(String path) {
        return String.valueOf(path.toLowerCase().hashCode());
    }

    // ---- scan life

    public void onScanStart() {
        db.startHandlerThread();
    }

    /** Stops the database worker; the batches still queued are dropped. */
    public void onScanStop() {
        db.stopHandlerThread();
    }

    /** Waits until the database worker has found the database file. */
    public void prepare() {
        db.closeDb();
    }

    public boolean isMustRebuildDb() {
        return db.mustRebuildDb();
    }

    /** Empties the database: the file is closed and deleted, and made again by the next write. */
    public void clearDatabase() {
        db.closeDb();
        db.deleteDb();
    }

    public void clearLoadedBuckets() {
        lock.lock();
        try {
            imageBuckets.clear();
            noImageBuckets.clear();
            changedImageBuckets.clear();
            changedNoImageBuckets.clear();
        } finally {
            lock.unlock();
        }
    }

    public void loadImageBuckets() {
        load(db.queryPositiveTypeBuckets(), imageBuckets);
    }

    public void loadNoImageBuckets() {
        load(db.queryZeroTypeBuckets(), noImageBuckets);
    }

    private void load(Cursor cursor, HashMap<String, ScanObjectInfo> target) {
        if (cursor == null) {
            return;
        }
        try {
            lock.lock();
            try {
                while (cursor.moveToNext()) {
                    ScanObjectInfo info = new ScanObjectInfo();
                    info.mFilePath = cursor.getString(0);
                    info.mModifyDate = cursor.getLong(1);
                    info.mType = cursor.getInt(2);
                    info.mThumbPath = cursor.isNull(3) ? "" : cursor.getString(3);
                    if (info.mFilePath != null) {
                        target.put(keyOf(info.mFilePath), info);
                    }
                }
            } finally {
                lock.unlock();
            }
        } finally {
            cursor.close();
        }
    }

    /** The loaded folder list is complete. */
    public void finishLoad() {
        markUpdated();
    }

    // ---- change check

    /** Puts the picture folders whose modification time moved into changedImageBuckets. */
    public void collectChangedImageBuckets() {
        collectChanged(imageBuckets, changedImageBuckets);
    }

    public void collectChangedNoImageBuckets() {
        collectChanged(noImageBuckets, changedNoImageBuckets);
    }

    private void collectChanged(HashMap<String, ScanObjectInfo> from, HashMap<String, ScanObjectInfo> to) {
        lock.lock();
        try {
            to.clear();
            for (java.util.Map.Entry<String, ScanObjectInfo> e : from.entrySet()) {
                ScanObjectInfo info = e.getValue();
                if (JniUtil.getFileLastModTime(info.mFilePath) != info.mModifyDate) {
                    to.put(e.getKey(), info);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    public void finishChangeCheck() {
        lock.lock();
        try {
            changedImageBuckets.clear();
            changedNoImageBuckets.clear();
        } finally {
            lock.unlock();
        }
    }

    /** The folders no longer hold pictures: they move to noImageBuckets, in memory and stored. */
    public void setNoImage(ArrayList folders) {
        move(folders, imageBuckets, noImageBuckets);
    }

    /** The folders hold pictures now: they move to imageBuckets, in memory and stored. */
    public void setHasImage(ArrayList folders) {
        move(folders, noImageBuckets, imageBuckets);
    }

    private void move(ArrayList folders, HashMap<String, ScanObjectInfo> from,
            HashMap<String, ScanObjectInfo> to) {
        if (folders == null || folders.size() == 0) {
            return;
        }
        ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
        lock.lock();
        try {
            for (Object o : folders) {
                ScanObjectInfo info = (ScanObjectInfo) o;
                String key = keyOf(info.mFilePath);
                from.remove(key);
                to.put(key, info);
                rows.add(updateRow(info));
            }
        } finally {
            lock.unlock();
        }
        db.enqueueUpdate(rows, false);
    }

    // ---- writes

    /**
     * Stores new folders (as rows of the database) and files them by type. With flush the
     * storage marker follows the batch. False when there is no list, as when no storage is
     * mounted.
     */
    public boolean insertBuckets(ArrayList folders, boolean flush) {
        if (folders == null) {
            return false;
        }
        ArrayList<ContentValues> rows = fileAll(folders, false, false);
        if (rows.size() > 0) {
            db.enqueueInsert(rows, flush);
        }
        return true;
    }

    /** The storage was replaced: the database is made again from folders alone. */
    public boolean syncBuckets(ArrayList folders, boolean flush) {
        if (folders == null) {
            return false;
        }
        ArrayList<ContentValues> rows = fileAll(folders, true, false);
        if (rows.size() > 0) {
            db.enqueueSync(rows, flush, true);
        }
        return true;
    }

    /** Stores the new type, time and cover of folders already known. */
    public boolean updateBuckets(ArrayList folders, boolean flush) {
        if (folders == null) {
            return false;
        }
        ArrayList<ContentValues> rows = fileAll(folders, false, true);
        if (rows.size() > 0) {
            db.enqueueUpdate(rows, flush);
        }
        return true;
    }

    /** A folder that holds pictures gets this type, time and cover, in memory and stored. */
    public void upsertBucket(String path, int type, long modified, String thumb) {
        ScanObjectInfo info = info(path, type, modified, thumb);
        ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
        lock.lock();
        try {
            file(info);
            rows.add(updateRow(info));
        } finally {
            lock.unlock();
        }
        db.enqueueUpdate(rows, false);
    }

    /**
     * Changes a folder's record in memory; the database follows on apply(). A modification time
     * of 0 makes the next change check look at the folder again.
     */
    public void update(String path, int type, int modified, String thumb) {
        ScanObjectInfo info = info(path, type, modified, thumb);
        lock.lock();
        try {
            file(info);
            synchronized (pendingUpdates) {
                pendingUpdates.add(updateRow(info));
            }
        } finally {
            lock.unlock();
        }
    }

    /** Stores the changes made by update() and moves the data version. */
    public void apply() {
        ArrayList<ContentValues> rows;
        synchronized (pendingUpdates) {
            rows = new ArrayList<ContentValues>(pendingUpdates);
            pendingUpdates.clear();
        }
        if (rows.size() > 0) {
            db.enqueueUpdate(rows, false);
        }
        markUpdated();
    }

    public void markUpdated() {
        dataVersion++;
        ImageItemSet[] sets;
        synchronized (registered) {
            sets = registered.values().toArray(new ImageItemSet[registered.size()]);
        }
        for (ImageItemSet set : sets) {
            set.notifyContentChanged();
        }
    }

    /** The open album of a bucket hears from markUpdated() that the folders changed. */
    public void register(Context context, ImageItemSet set, int bucketId) {
        synchronized (registered) {
            registered.put(bucketId, set);
        }
    }

    public long getDataVersion() {
        return dataVersion;
    }

    // ---- readers

    /** The folders holding pictures; read it between beginScan and endScan. */
    public HashMap<String, ScanObjectInfo> getBuckets() {
        return imageBuckets;
    }

    public void beginScan() {
        lock.lock();
    }

    public void endScan() {
        lock.unlock();
    }

    /** Folder path of the bucket with this id (the path hash); null when unknown. */
    public String getVolumePath(int bucketId) {
        ScanObjectInfo info = find(bucketId);
        return info == null ? null : info.mFilePath;
    }

    /** Stored modification time of the bucket with this id; 0 when unknown. */
    public long getVolumeSize(int bucketId) {
        ScanObjectInfo info = find(bucketId);
        return info == null ? 0 : info.mModifyDate;
    }

    private ScanObjectInfo find(int bucketId) {
        String key = String.valueOf(bucketId);
        lock.lock();
        try {
            ScanObjectInfo info = imageBuckets.get(key);
            return info != null ? info : noImageBuckets.get(key);
        } finally {
            lock.unlock();
        }
    }

    /** Files the folders under their types (after emptying both maps, with clear) and gives their rows. */
    private ArrayList<ContentValues> fileAll(ArrayList folders, boolean clear, boolean update) {
        ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
        lock.lock();
        try {
            if (clear) {
                imageBuckets.clear();
                noImageBuckets.clear();
            }
            for (Object o : folders) {
                ScanObjectInfo info = (ScanObjectInfo) o;
                file(info);
                rows.add(update ? updateRow(info) : row(info));
            }
        } finally {
            lock.unlock();
        }
        return rows;
    }

    private static ScanObjectInfo info(String path, int type, long modified, String thumb) {
        ScanObjectInfo info = new ScanObjectInfo();
        info.mFilePath = path;
        info.mType = type;
        info.mModifyDate = modified;
        info.mThumbPath = thumb;
        return info;
    }

    /** Files info under its type (lock held). */
    private void file(ScanObjectInfo info) {
        String key = keyOf(info.mFilePath);
        if (info.mType > 0) {
            noImageBuckets.remove(key);
            imageBuckets.put(key, info);
        } else {
            imageBuckets.remove(key);
            noImageBuckets.put(key, info);
        }
    }

    private static ContentValues row(ScanObjectInfo info) {
        ContentValues cv = new ContentValues();
        cv.put("path", info.mFilePath);
        cv.put("modified", info.mModifyDate);
        cv.put("type", info.mType);
        cv.put("thumb", info.mThumbPath == null ? "" : info.mThumbPath);
        return cv;
    }

    /** A row for BucketCacheDb's update, whose "where-key" selects the folder's row. */
    private static ContentValues updateRow(ScanObjectInfo info) {
        ContentValues cv = row(info);
        cv.remove("path");
        cv.put("where-key", "path = " + DatabaseUtils.sqlEscapeString(info.mFilePath));
        return cv;
    }
}
