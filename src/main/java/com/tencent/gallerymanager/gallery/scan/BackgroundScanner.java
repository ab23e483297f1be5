/*
 * Keeps a folder (bucket) registry in step with storage on one background HandlerThread, and
 * prunes or refreshes media store rows for chosen folders. start creates the worker and queues a
 * start-up path scan (message 1), and setScanMode queues a change check (2) or a favourite-delete
 * check (3); ScanHandlerCallback routes these back to runPathScan, checkChanges or checkFavDelete.
 * runPathScan picks a full rebuild, a resync or a quick load plus change check by comparing a
 * marker file's native code with the value stored under "oldnode". Long passes poll the volatile
 * isScanning flag that stop clears, and an interrupted pass writes 0 as the stored code. Passes
 * that complete mark the registry updated and broadcast com.tencent.bucketdb.update.
 */
package com.tencent.gallerymanager.gallery.scan;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.provider.MediaStore;

import com.tencent.gallerymanager.gallery.app.GalleryApp;
import com.tencent.gallerymanager.gallery.common.GalleryConfig;
import com.tencent.gallerymanager.gallery.common.AppLog;
import com.tencent.gallerymanager.gallery.common.Assert;
import com.tencent.gallerymanager.gallery.common.BucketPaths;
import com.tencent.gallerymanager.gallery.common.GlobalPreferences;
import com.tencent.gallerymanager.gallery.util.GalleryConstants;
import com.tencent.picscanner.JniUtil;
import com.tencent.picscanner.ScanObjectInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class BackgroundScanner {
    /**
     * Package-private because ScanHandlerCallback passes it back into checkChanges; its registry
     * holds the bucket maps and database calls.
     */
    FileScanner       source;
    private GalleryApp app;
    /**
     * Marker file path; ensureInodeFile replaces it with a path in BucketCacheDb's cache directory
     * whenever that directory is available, and keeps the current value otherwise.
     */
    private String     cacheFilePath = "/mnt/sdcard/android/tencent_cache.dat";
    /**
     * Written by start and stop on the caller's thread and polled by the worker between steps, so
     * stop ends a pass at its next check, not at once.
     */
    private volatile boolean isScanning;
    /**
     * Null until start runs; setScanMode does nothing before then.
     */
    private Handler    workerHandler;
    private HandlerThread workerThread;
    /**
     * Message code of the job the worker is running; ScanHandlerCallback sets it and puts it back
     * to 0 when a known job ends, and setScanMode reads it to drop change checks during the
     * start-up scan.
     */
    int scanState = 0;

    public BackgroundScanner(GalleryApp app) {
        this.app = app;
        this.source = FileScanner.getInstance(this.app.getContext());
    }

    /**
     * The flag and registry are armed before the worker exists, so the queued message 1 starts
     * runPathScan with isScanning already true. Priority 10 is Android's background level.
     */
    public void start() {
        this.isScanning = true;
        this.source.getRegistry().onScanStart();
        JniUtil.setScanState(0);
        this.workerThread = new HandlerThread("Scanner Worker", 10);
        this.workerThread.start();
        this.workerHandler = new android.os.Handler(this.workerThread.getLooper(), new ScanHandlerCallback(this));
        this.workerHandler.sendEmptyMessage(1);
    }

    /**
     * Quitting the looper discards queued messages, but a pass already running keeps going until
     * it next polls isScanning. The catch block only logs.
     */
    public void stop() {
        this.isScanning = false;
        this.source.getRegistry().onScanStop();
        JniUtil.setScanState(1);
        if (this.workerThread != null) {
            try {
                if (this.workerThread.getLooper() != null) {
                    this.workerThread.getLooper().quit();
                }
            } catch (Exception e) {
                AppLog.error("FileScannerService", "join interrupted");
            }
            this.workerThread = null;
        }
    }

    /**
     * Removing pending messages with the same code first merges repeated requests: three
     * setScanMode(2) calls within 100 ms leave one check, queued 100 ms after the last call. Other
     * codes are queued immediately.
     */
    public void setScanMode(int scantype) {
        if (this.workerHandler != null) {
            this.workerHandler.removeMessages(scantype);
            switch (scantype) {
            case 2:
                // skip while the start-up path scan is still running
                if (1 == this.scanState)
                    break;
                this.workerHandler.sendEmptyMessageDelayed(2, 100L);
                break;
            default:
                this.workerHandler.sendEmptyMessage(scantype);
            }
        }
    }

    /**
     * Runs on the worker for message 1. After prepare, a registry that must be rebuilt gets
     * initialScan; a changed marker code leads to syncInodeChanges and an update broadcast;
     * otherwise stored buckets are loaded, image folders first, and checkChanges looks for edits.
     * Any exception writes 0 as the stored marker code.
     */
    final void runPathScan() {
        try {
            AppLog.error("FileScannerService", "begin path scan....");
            // Sets the worker's niceness to 1, above the background level the thread was created
            // with; the thread keeps this value after the pass.
            Process.setThreadPriority(1);
            StorageRegistry registry = this.source.getRegistry();
            registry.prepare();
            if (registry.isMustRebuildDb()) {
                AppLog.error("FileScannerService", "isMustRebuildDb...");
                ensureInodeFile();
                initialScan(this.source);
            } else if (this.isInodeChanged()) {
                AppLog.error("FileScannerService", "isInodeChanged...");
                registry.clearLoadedBuckets();
                syncInodeChanges(this.source);
                registry.markUpdated();
                AppLog.error("FileScannerService", "send: com.tencent.bucketdb.update");
                Intent intent = new Intent("com.tencent.bucketdb.update");
                app.getContext().sendBroadcast(intent);
            } else {
                registry.clearLoadedBuckets();
                AppLog.error("FileScannerService", "begin loadBucketsimg....");
                registry.loadImageBuckets();
                AppLog.error("FileScannerService", "end loadBucketsimg....");
                // finishLoad comes after the image folders only; the no-image folders are read
                // afterwards.
                registry.finishLoad();
                // A stop here returns without markUnfinished, so the stored code stays as it was
                // and the next start takes this quick branch again.
                if (!this.isScanning) return;

                AppLog.error("FileScannerService", "begin loadBucketsNoimg....");
                registry.loadNoImageBuckets();
                if (!this.isScanning) return;
                AppLog.error("FileScannerService", "end   loadBucketsNoimg....");

                this.checkChanges(this.source);
            }
            AppLog.error("FileScannerService", "end path scan....");
        } catch (Exception e) {
            markUnfinished();
            e.printStackTrace();
        }
    }

    /**
     * Full rebuild: clears the database and loaded buckets, walks the volume paths and inserts
     * every folder found. A stop before insertion only calls finishLoad and sends nothing. A
     * failed insertion writes 0 as the stored code, but the pass still finishes, cleans the five
     * fixed folders if still scanning, and broadcasts.
     */
    private void initialScan(FileScanner scanner) {
        StorageRegistry registry = scanner.getRegistry();
        AppLog.error("FileScannerService", "begin first getAlbumPathList....");
        registry.clearDatabase();

        registry.clearLoadedBuckets();
        ArrayList volumePaths = scanner.getVolumePaths();
        if (!this.isScanning) {
            registry.finishLoad();
        } else {
            AppLog.error("FileScannerService", "begin first insertBuckets....");
            if (!registry.insertBuckets(volumePaths, true)) {
                markUnfinished();
            }
            AppLog.error("FileScannerService", "end first insertBuckets....");
            registry.finishLoad();
            AppLog.error("FileScannerService", "end first getAlbumPathList....");
            if (this.isScanning) {
                // These fixed folders have their media store rows reconciled on every rebuild,
                // whatever their bucket state.
                cleanupFolder(GalleryConstants.defaultAlbumPath);
                cleanupFolder(BucketPaths.dcim100MediaDir);
                cleanupFolder(BucketPaths.dcim100AndroDir);
                cleanupFolder(BucketPaths.micromsgCameraDir);
                cleanupFolder(BucketPaths.mtxxDir);
            }
            // The pages that listed the folders before the rebuild load them again.
            registry.markUpdated();
            AppLog.error("FileScannerService", "send: com.tencent.bucketdb.update");
            app.getContext().sendBroadcast(new Intent("com.tencent.bucketdb.update"));
        }
    }

    /**
     * Resync after the marker code changed: loads the stored image buckets first, then reconciles
     * them with a fresh walk of the volume paths through syncBuckets. Each stop check writes 0 as
     * the stored code before returning. The caller marks the registry updated and broadcasts even
     * after an early return.
     */
    private void syncInodeChanges(FileScanner scanner) {
        StorageRegistry registry = scanner.getRegistry();
        AppLog.error("FileScannerService", "begin loadBucketsimg....");
        registry.loadImageBuckets();
        AppLog.error("FileScannerService", "end loadBucketsimg....");
        registry.finishLoad();
        if (!this.isScanning) {
            markUnfinished();
            return;
        }
        AppLog.error("FileScannerService", "begin inodechanged getAlbumPathList....");
        ArrayList volumePaths = scanner.getVolumePaths();
        if (!this.isScanning) {
            markUnfinished();
            return;
        }
        AppLog.error("FileScannerService", "end inodechanged getAlbumPathList....");
        if (!registry.syncBuckets(volumePaths, true)) {
            markUnfinished();
        }
        AppLog.error("FileScannerService", "end sync buckets....");
        if (!this.isScanning) {
            markUnfinished();
        } else {
            cleanupFolder(GalleryConstants.defaultAlbumPath);
            cleanupFolder(BucketPaths.dcim100MediaDir);
            cleanupFolder(BucketPaths.dcim100AndroDir);
            cleanupFolder(BucketPaths.micromsgCameraDir);
            cleanupFolder(BucketPaths.mtxxDir);
        }
    }

    /**
     * Incremental check of the folders the registry reports as changed. Image folders are re-read:
     * subfolders in neither bucket map are queued for insertion, a folder whose type is now 0 is
     * queued as no-image, and the others are upserted with an empty thumbnail. No-image folders
     * are re-read the same way and queued as image when their type turns positive. Every changed
     * folder goes to updateBuckets, and a broadcast follows only if something was collected and
     * the pass was not stopped.
     */
    final void checkChanges(FileScanner scanner) {
        StorageRegistry registry = scanner.getRegistry();
        ArrayList changedFolders = new ArrayList();
        ArrayList noImageFolders = new ArrayList();
        ArrayList imageFolders = new ArrayList();
        ArrayList newFolders = new ArrayList();
        registry.collectChangedImageBuckets();
        Iterator iterator = registry.changedImageBuckets.values().iterator();
        while (iterator.hasNext()) {
            ScanObjectInfo folder = (ScanObjectInfo) iterator.next();
            if (!this.isScanning) {
                markUnfinished();
                return;
            }
            AppLog.error("FileScannerService", "Pic folder Changed: " + folder.mFilePath);
            ArrayList picFolders = JniUtil.getPicFolder(folder.mFilePath, GalleryConfig.MediaTypeNoFilter);
            if (picFolders != null) {
                Iterator subIterator = picFolders.iterator();
                while (subIterator.hasNext()) {
                    ScanObjectInfo subFolder = (ScanObjectInfo) subIterator.next();
                    if (!this.isScanning) {
                        markUnfinished();
                        return;
                    }
                    // Bucket maps are keyed by the decimal string of the lower-cased path's
                    // hashCode, so paths that differ only in case hit the same bucket.
                    String str = String.valueOf(subFolder.mFilePath.toLowerCase().hashCode());
                    if ((registry.imageBuckets.containsKey(str))
                            || (registry.noImageBuckets.containsKey(str)))
                        continue;
                    AppLog.error("FileScannerService", "folder new: " + subFolder.mFilePath);
                    newFolders.add(subFolder);
                }
            }
            // The folder's own date and type are refreshed even when no new subfolder was found.
            folder.mModifyDate = JniUtil
                    .getFileLastModTime(folder.mFilePath);
            folder.mType = JniUtil
                    .getFolderType(folder.mFilePath);
            // Type 0 puts the folder on the no-image list, which is applied in one setNoImage call
            // after both loops; any other type is written at once through the registry singleton.
            if (folder.mType == 0L) {
                AppLog.error("FileScannerService",
                        "Changed to No Image: " + folder.mFilePath);
                noImageFolders.add(folder);
            } else {
                folder.mThumbPath = "";
                StorageRegistry.getInstance(app.getContext()).upsertBucket(
                        folder.mFilePath, folder.mType,
                        folder.mModifyDate, folder.mThumbPath);
            }
            // large or special folders are reconciled with the media store
            if ((JniUtil.getFolderItemCount(folder.mFilePath, 1000, GalleryConfig.MediaTypeNoFilter) >= 1000)
                    || (BucketPaths.isSpecialBucket(folder.mFilePath.toLowerCase().hashCode()))) {
                // A folder with 1000 or more items, or a special bucket, gets the marker code
                // stored again and then its media store rows reconciled on the spot.
                updateInode();
                cleanupFolder(folder.mFilePath);
            }
            changedFolders.add(folder);
        }
        updateInode();

        registry.collectChangedNoImageBuckets();
        iterator = registry.changedNoImageBuckets.values().iterator();
        while (iterator.hasNext()) {
            ScanObjectInfo folder = (ScanObjectInfo) iterator.next();
            if (!this.isScanning) {
                markUnfinished();
                return;
            }
            AppLog.error("FileScannerService", "NoPic folder Changed2: " + folder.mFilePath);
            ArrayList picFolders = JniUtil.getPicFolder(folder.mFilePath, GalleryConfig.MediaTypeNoFilter);
            if (picFolders != null) {
                Iterator subIterator = picFolders.iterator();
                while (subIterator.hasNext()) {
                    ScanObjectInfo subFolder = (ScanObjectInfo) subIterator.next();
                    if (!this.isScanning) {
                        markUnfinished();
                        return;
                    }
                    String str = String.valueOf(subFolder.mFilePath.toLowerCase().hashCode());
                    if ((registry.imageBuckets.containsKey(str))
                            || (registry.noImageBuckets.containsKey(str)))
                        continue;
                    AppLog.error("FileScannerService", "folder new: " + subFolder.mFilePath);
                    newFolders.add(subFolder);
                }
            }
            folder.mModifyDate = JniUtil
                    .getFileLastModTime(folder.mFilePath);
            folder.mType = JniUtil
                    .getFolderType(folder.mFilePath);
            // Only folders whose type is now positive are listed; the rest stay no-image but are
            // still updated through changedFolders.
            if (folder.mType > 0L) {
                AppLog.error("FileScannerService", "Changed2 Image: " + folder.mFilePath);
                imageFolders.add(folder);
            }
            // In this loop cleanup needs no .nomedia file in the folder and 1000 or more items
            // counted with the 255 filter; special buckets play no part here.
            if (!new File(folder.mFilePath + "/.nomedia").exists()
                    && JniUtil.getFolderItemCount(folder.mFilePath, 1000, 255) >= 1000) {
                updateInode();
                cleanupFolder(folder.mFilePath);
            }
            changedFolders.add(folder);
        }

        // From here on a stop or a failed write still writes 0 as the stored code.
        registry.finishChangeCheck();
        if (!this.isScanning) {
            markUnfinished();
            return;
        }
        // Writes run in this order: type flips, new folders, then date and type updates for every
        // changed folder. A failed insert or update writes 0 as the stored code and skips the
        // broadcast.
        registry.setNoImage(noImageFolders);
        registry.setHasImage(imageFolders);
        if (!registry.insertBuckets(newFolders, false)) {
            markUnfinished();
            return;
        }
        if (!this.isScanning) {
            markUnfinished();
            return;
        } else
            if (!registry.updateBuckets(changedFolders, false)) {
                markUnfinished();
                return;
            }
        // The marker code is stored only after every write has succeeded.
        updateInode();
        if (this.isScanning && (newFolders.size() > 0 || changedFolders.size() > 0)) {
            AppLog.error("FileScannerService", "send: com.tencent.bucketdb.update");
            registry.markUpdated();
            Intent intent = new Intent("com.tencent.bucketdb.update");
            this.app.getContext().sendBroadcast(intent);
        }
    }

    /** Removes media store rows of files that are gone and requests a scan of files that are missing. */
    private void cleanupFolder(String folderPath) {
        // Maps each on-disk file's lower-cased path hash to its path, then walks the folder's
        // image and video rows: a matching row takes its entry out of the map, and a row with no
        // match is deleted. What is left in the map is on disk but in neither table. Example: disk
        // holds a.jpg and b.jpg and the store lists a.jpg and c.jpg; c.jpg's row is deleted and
        // b.jpg goes to the media scanner.
        ArrayList files = JniUtil.scanFolderPaths(folderPath, 0, 255);
        // A null or empty listing returns early, so a folder with no files on disk keeps its media
        // store rows.
        if ((files == null) || (files.size() <= 0)) return;
        HashMap filesByHash = new HashMap();
        Iterator iterator = files.iterator();
        while (iterator.hasNext()) {
            ScanObjectInfo fileInfo = (ScanObjectInfo) iterator.next();
            if (!this.isScanning) {
                return;
            }
            filesByHash.put(Integer.valueOf(fileInfo.mFilePath.toLowerCase()
                    .hashCode()), fileInfo.mFilePath);
        }
        String[] projection = { "_data" };
        // The media store's bucket_id is the hashCode of the lower-cased folder path, so this
        // matches rows directly in this folder, leaving out rows with an empty path or zero size.
        String[] selectionArgs = { String.valueOf(folderPath.toLowerCase().hashCode()) };
        String selection = " bucket_id = ? AND _data != '' AND _size > 0 ";

        ContentResolver resolver = app.getContext().getContentResolver();
        Cursor cursor1 = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
        if (cursor1 == null) {
            AppLog.warn("FileScannerService", "query fail");
            return;
        }
        // The image cursor is closed here because the try/finally that closes both cursors has not
        // been entered yet.
        Cursor cursor2 = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
        if (cursor2 == null) {
            cursor1.close();
            AppLog.warn("FileScannerService", "query fail");
            return;
        }
        try {
            while (cursor1.moveToNext()) {
                // Returning here still passes through finally, so both cursors are closed.
                if (!isScanning) {
                    return;
                }
                String filePath1 = cursor1.getString(0);
                if (filePath1 == null)
                    continue;
                Integer key = Integer.valueOf(filePath1.toLowerCase().hashCode());
                if (filesByHash.containsKey(key))
                    filesByHash.remove(key);
                else {
                    Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    app.getContentResolver().delete(uri, "_data=?", new String[]{filePath1});
                    AppLog.debug("FileScannerService", "find delete pic: " + filePath1);
                }
            }

            // 更新 video 数据库
            while (cursor2.moveToNext()) {
                if (!isScanning) {
                    return;
                }
                String filePath2 = cursor2.getString(0);
                if (filePath2 == null)
                    continue;
                Integer key = Integer.valueOf(filePath2.toLowerCase().hashCode());
                if (filesByHash.containsKey(key)) {
                    filesByHash.remove(key);
                } else {
                    Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    app.getContentResolver().delete(uri, "_data=?", new String[]{filePath2});
                    AppLog.debug("FileScannerService", "find delete pic: " + filePath2);
                }
            }

            Iterator keyIterator = filesByHash.keySet().iterator();
            while (keyIterator.hasNext()) {
                if (!this.isScanning)
                    return;
                Integer key = (Integer) keyIterator.next();
                String path = (String) filesByHash.get(key);
                if (path != null) {
                    File file = new File(path);
                    String filename = file.getName().toLowerCase();
                    if (file.length() <= 0 || !Assert.isImageFile(filename))
                        continue;
                    /** 文件长度大于0 并且是图片 */
                    AppLog.info("FileScannerService", "find new pic: " + path + " size = " + file.length());
                    Uri uri = Uri.parse("file://" + path);
                    app.getContext().sendBroadcast(
                            new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
                }
            }
        } finally {
            cursor1.close();
            cursor2.close();
        }
    }

    /**
     * Lighter check for message 3: re-reads only the changed image folders and flags those whose
     * type is now 0 as no-image. It does not insert subfolders, update other folders or store the
     * marker code, and a stop returns without writing 0.
     */
    final void checkFavDelete() {
        StorageRegistry registry = this.source.getRegistry();
        ArrayList noImageFolders = new ArrayList();
        registry.collectChangedImageBuckets();
        Iterator iterator = registry.changedImageBuckets.values().iterator();
        while (iterator.hasNext()) {
            ScanObjectInfo folder = (ScanObjectInfo) iterator.next();
            if (!this.isScanning)
                return;
            AppLog.error("FileScannerService", "Pic folder Changed: " + folder.mFilePath);
            folder.mType = JniUtil.getFolderType(folder.mFilePath);
            if (folder.mType != 0L)
                continue;
            // The date is re-read only for folders that are being flipped.
            folder.mModifyDate = JniUtil.getFileLastModTime(folder.mFilePath);
            AppLog.error("FileScannerService", "Changed to No Image: " + folder.mFilePath);
            noImageFolders.add(folder);
        }
        registry.setNoImage(noImageFolders);
        if ((this.isScanning) && (noImageFolders.size() > 0)) {
            AppLog.error("FileScannerService", "send: com.tencent.bucketdb.update");
            registry.markUpdated();
            Intent intent = new Intent("com.tencent.bucketdb.update");
            this.app.getContext().sendBroadcast(intent);
        }
    }

    /** Creates the marker file whose inode code tells whether the storage was replaced. */
    private void ensureInodeFile() {
        // The path is worked out again on every call; when the cache directory is null the current
        // path stays.
        File file = BucketCacheDb.getCacheDirectory(this.app.getContext());
        if (file != null)
            this.cacheFilePath = new StringBuilder().append(file.getAbsolutePath())
                    .append("/tencent_cache.dat").toString();
        file = new File(this.cacheFilePath);
        // An existing marker leaves the stored code untouched; only a newly created one records
        // its code, so an isInodeChanged call right after sees a match.
        if ((file.exists()))
            return;
        try {
            file.createNewFile();
            int code = JniUtil.getCode(this.cacheFilePath);
            GlobalPreferences.getInstance().putInt("oldnode", code);
            GlobalPreferences.getInstance().commit();
            AppLog.error("FileScannerService", "isInodeChanged == true , create inode file,inode = " + code);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the marker's current code with the stored one and, on a mismatch, stores the new
     * code before returning true, so the next call returns false unless the value is reset.
     * Example: after markUnfinished the stored value is 0, so any non-zero marker code reports one
     * change.
     */
    private boolean isInodeChanged() {
        boolean changed = false;
        ensureInodeFile();
        this.app.getContext();
        // 0 is also the default when nothing has been stored yet.
        int oldCode = GlobalPreferences.getInstance().getInt("oldnode", 0);
        int code = JniUtil.getCode(this.cacheFilePath);
        if (code != oldCode) {
            GlobalPreferences.getInstance().putInt("oldnode", code);
            GlobalPreferences.getInstance().commit();
            changed = true;
            AppLog.error("FileScannerService", "isInodeChanged == true , oldinode = " + oldCode + " inode =" + code);
        }
        return changed;
    }

    /**
     * Records the marker's current code whether or not it changed.
     */
    private void updateInode() {
        ensureInodeFile();
        int code = JniUtil.getCode(this.cacheFilePath);
        GlobalPreferences.getInstance().putInt("oldnode", code);
        GlobalPreferences.getInstance().commit();
    }

    private void resetInode() {
        GlobalPreferences.getInstance().putInt("oldnode", 0);
        GlobalPreferences.getInstance().commit();
    }

    /**
     * Called on interrupted or failed passes; writing 0 makes the next isInodeChanged compare the
     * marker's code with 0 instead of the value saved after the last finished pass.
     */
    private void markUnfinished() {
        resetInode();
        AppLog.error("FileScannerService", "unfinish path scan....");
    }
}
