/*
 * Presents one scanned folder, identified by a bucket id, as a MediaSet of ScanImageItem entries
 * backed by a list of ScanObjectInfo records from the FileScanner. getVersion drives loading: it
 * compares the folder's modification time with the last one seen and, when they differ or no
 * records are loaded, rescans the folder synchronously under a retry cap. ScanAlbumLoader can also
 * refill the list on a background thread. The items list is the state these paths share, and the
 * methods that clear, refill or iterate it do so inside synchronized (items). getItems wraps
 * records in items reused from the data manager's cache, while removeItem and deleteAlbum shrink
 * the list and record an emptied folder in StorageRegistry.
 */
package com.tencent.gallerymanager.gallery.scan;

import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.tencent.gallerymanager.gallery.app.GalleryApp;
import com.tencent.gallerymanager.gallery.common.GalleryConfig;
import com.tencent.gallerymanager.gallery.cluster.GalleryItem;
import com.tencent.gallerymanager.gallery.cluster.ImageData;
import com.tencent.gallerymanager.gallery.cluster.MediaCache;
import com.tencent.gallerymanager.gallery.cluster.MediaSet;
import com.tencent.gallerymanager.gallery.common.AppLog;
import com.tencent.gallerymanager.gallery.util.GalleryConstants;
import com.tencent.picscanner.JniUtil;
import com.tencent.picscanner.ScanObjectInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScanAlbum extends MediaSet {

    /**
     * Also the bucket handed to each ScanImageItem, the argument of the MediaStore delete in
     * deleteAlbum, and the value compared with CLUSTER_BUCKET_ID in the constructor.
     */
    public final int bucketId;
    /**
     * Records currently loaded and also the lock object; for the cluster bucket it is the
     * scanner's own scannedFolders list, so clearing or refilling it here changes that list too.
     */
    List items;
    /**
     * Resolved lazily from getVolumePath(bucketId) by several methods, including the loader
     * thread.
     */
    String albumPath;
    final ScanContext scanContext;
    private final GalleryApp galleryApp;
    private final MediaCache itemCache;
    private final String albumName;
    private final ImageData path;
    private final static String tag = "ScanAlbum";
    /**
     * Last folder modification time seen by getVersion; 0 means not yet checked, which forces a
     * rescan.
     */
    private long lastModified;
    /**
     * Where clause for deleteAlbum, filled with bucketId as its single argument.
     */
    String bucketSelection = "bucket_id = ?";
    /**
     * Synchronous rescans done by getVersion since the last reset; capped at 5.
     */
    private int retryCount = 0;
    /**
     * Filter type the current items were loaded with. If it differs from GalleryConfig.fliterMediaType,
     * the items are cleared.
     */
    private int lastFilterType = GalleryConfig.fliterMediaType;
    /**
     * Result of the latest scan, written both by loadItems and by ScanAlbumLoader.
     */
    List loadedList;
    /**
     * At most one background loader runs at a time; see startLoading.
     */
    private Thread loadThread;

    public ScanAlbum(ImageData path, GalleryApp application, int bucketId, ScanContext scanContext) {
        this(path, application, bucketId, "scanalbum", scanContext);
    }

    public ScanAlbum(ImageData path, GalleryApp application, int bucketId, String albumName, ScanContext scanContext) {
        super(path, GalleryItem.now());
        this.galleryApp = application;
        this.bucketId = bucketId;
        itemCache = application.getDataManager();
        this.scanContext = scanContext;
        this.albumName = albumName;
        // Built from bucketId, not from the path argument passed to super; every item path made in
        // getItems is a child of it.
        this.path = ImageData.ofPath("/scan/" + bucketId);

        // For the cluster bucket the scanner's list is adopted directly and lastModified is seeded
        // from getVolumeSize, so the first getVersion compares against that value.
        if (bucketId == Integer.valueOf(GalleryConstants.CLUSTER_BUCKET_ID).intValue()) {
            items = this.scanContext.getScanManager().scannedFolders;
            lastModified = this.scanContext.getScanManager().getVolumeSize(bucketId);
        }

        // Other buckets, or a scanner with no list, start with an empty list so that later
        // synchronized (items) blocks always have a lock object.
        if (items == null) {
            items = new ArrayList();
        }

    }

    private void startLoading() {
        // A loader thread that is still alive is left running, so repeated calls don't start
        // overlapping scans.
        if (loadThread == null || !loadThread.isAlive()) {
            loadThread = new Thread(new ScanAlbumLoader(this));
            loadThread.start();
        }
    }

    /**
     * Scans the folder synchronously with the current filter and returns the list without touching
     * items; callers copy it in under the lock.
     */
    private List loadItems() {
        if (albumPath == null) {
            albumPath = scanContext.getScanManager().getVolumePath(bucketId);
        }
        // Recording the filter before scanning lets getVersion and getItemCount notice a later
        // filter change and discard these results.
        lastFilterType = GalleryConfig.fliterMediaType;
        loadedList = scanContext.getScanManager().scanPicFolder(albumPath, GalleryConfig.fliterMediaType);
        return loadedList;
    }

    /**
     * Asks the scanner for one record for the given bucket and path; no album state is used.
     */
    public static ScanObjectInfo getScanInfo(ScanContext scanContext, int bucketId, String sdCardPath) {
        FileScanner fileScanner = scanContext.getScanManager();
        return fileScanner.buildFileInfo(bucketId, sdCardPath);
    }

    /**
     * Returns entries start through start+count-1, clipped to the list size, as ScanImageItem
     * objects; a cached item is reused and refreshed with the current record, and each item gets
     * this album as parent.
     */
    @Override
    public ArrayList getItems(int start, int count) {

        ArrayList result = new ArrayList();
        String mAlbumPath = getSetPath();
        // While no records are loaded and exactly the first item is requested, one item is made
        // for the set path itself, stamped with its modification time, so a cover can show before
        // any scan. For "/sdcard/DCIM/Camera" the split on / or \ yields "Camera", and the item
        // path becomes this.path plus "Camera" URI-encoded.
        if (mAlbumPath != null && mAlbumPath.length() > 0 && start == 0 && count == 1 && items.size() == 0) {
            MediaCache cache = galleryApp.getDataManager();
            String folderName = "";
            if (mAlbumPath != null) {
                String[] temp = mAlbumPath.split("/|\\\\");

                if (temp != null && temp.length > 0) {
                    folderName = temp[(temp.length - 1)];
                }
            }
            ImageData path = this.path.child(Uri.encode(folderName));

            ScanObjectInfo info = new ScanObjectInfo();
            info.mFilePath = mAlbumPath;
            info.mModifyDate = JniUtil.getFileLastModTime(mAlbumPath);

            ScanImageItem item = (ScanImageItem) cache.get(path);
            if (item == null) {
                item = new ScanImageItem(path, galleryApp, bucketId, info, scanContext);
            } else {
                item.setObjectInfo(info);
            }
            item.setParentSet(this);
            result.add(item);
        } else {
            synchronized (items) {
                // Example: with 10 records, start 8 and count 5 give an end of 10, so items 8 and
                // 9 are returned; a start at or past the end returns an empty list.
                int _count = Math.min(start + count, items.size());
                MediaCache cache = galleryApp.getDataManager();
                for (int i = start; i < _count; i++) {

                    ScanObjectInfo info = (ScanObjectInfo) items.get(i);
                    // The cache key is the record's object handle, so the same record maps to the
                    // same cached item across calls.
                    ImageData path = this.path.child(Uri.encode(info.getObjectHandle()));

                    ScanImageItem item = (ScanImageItem) cache.get(path);
                    if (item == null) {
                        item = new ScanImageItem(path, galleryApp, bucketId, info, scanContext);
                    } else {
                        item.setObjectInfo(info);
                    }
                    item.setParentSet(this);

                    result.add(item);
                }
            }
        }

        return result;
    }

    /**
     * Linear scan that returns the first position whose image data matches the string form of the
     * given path, skipping null entries, or -1 if none does.
     */
    @Override
    protected int findItemIndex(ImageData item, ArrayList list) {
        int size = list.size();
        GalleryItem sci = null;
        for (int i = 0; i < size; i++) {
            sci = (GalleryItem) list.get(i);
            if (sci != null && sci.getImageData() != null && sci.getImageData().matches(item.toString())) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getItemCount() {

        // A filter change drops the loaded records and resets the version and retry count, so the
        // next getVersion rescans.
        if (lastFilterType != GalleryConfig.fliterMediaType) {
            dataVersion = 0;
            clearItems();
            retryCount = 0;
        }
        if (items == null || items.size() == 0) {
            if (albumPath == null) {
                albumPath = scanContext.getScanManager().getVolumePath(bucketId);
            }
            // Until records are loaded, the count comes from the native folder count for the
            // current filter, so callers get a size without a full scan.
            return JniUtil.getFolderItemCount(albumPath, 100000, GalleryConfig.fliterMediaType);
        } else {
            return items.size();
        }
    }

    /**
     * Drops the item's record from the list; if equality fails but the list holds a single record
     * with the same file path, the list is emptied instead. When the list was non-empty on entry
     * the registry is applied, and an album left empty is first written to it with zeros and an
     * empty string. Exceptions are logged and swallowed.
     */
    public void removeItem(ScanImageItem item) {
        try {
            if (items != null) {
                synchronized (items) {
                    if (item != null && items.size() > 0) {
                        if (items.contains(item.objectInfo)) {
                            items.remove(item.objectInfo);
                            AppLog.error(tag, "deleteItem : " + this.getAlbumPath() + " size : " + items.size());
                        } else {
                            if (items.size() == 1) {
                                ScanObjectInfo obj = (ScanObjectInfo) items.get(0);
                                if (obj != null && obj.mFilePath.equals(item.objectInfo.mFilePath)) {
                                    items.clear();
                                    AppLog.error(tag, "deleteItem : " + this.getAlbumPath() + " size : " + items.size());
                                }
                            } else {
                                AppLog.error(tag, "not found : " + item.objectInfo.mFilePath + " size : " + items.size());
                            }
                        }

                        StorageRegistry registry = StorageRegistry.getInstance(galleryApp.getContext());
                        if (items.size() == 0) {
                            AppLog.error(tag, "updateImageBucket : " + this.getAlbumPath());
                            registry.update(this.getAlbumPath(), 0, 0, "");
                        }
                        registry.apply();
                    }
                }
            }
        } catch (Exception e) {
            AppLog.error(tag, e.getMessage());
        }
    }

    @Override
    public String getName() {
        return albumName;
    }

    @Override
    public void notifyLoaded() {
        super.notifyLoaded();
    }

    @Override
    public String getAlbumPath() {
        if (albumPath == null) {
            albumPath = scanContext.getScanManager().getVolumePath(bucketId);
        }
        return albumPath;
    }

    @Override
    public void resetRetry() {
        retryCount = 0;
    }

    /**
     * Resets lastModified and the retry count and clears the records, so the next getVersion
     * treats the folder as changed and rescans.
     */
    @Override
    public void setSyncVersion(long version) {
        dataVersion = version;
        lastModified = 0;
        retryCount = 0;
        clearItems();
    }

    private void clearItems() {

        if (items != null) {
            synchronized (items) {
                if (items != null) {
                    items.clear();
                }
            }
        }

    }

    /**
     * Returns 0 and logs when no album path can be resolved; otherwise returns dataVersion after
     * any needed rescan.
     */
    @Override
    public long getVersion() {
        long version = 0;

        this.albumPath = getAlbumPath();
        if (this.albumPath != null) {
            long newModified = 0;
            newModified = JniUtil.getFileLastModTime(this.albumPath);
            // A modification time of 0 is stored as 1 so that lastModified keeps 0 for its "not
            // yet checked" meaning.
            newModified = newModified == 0 ? 1 : newModified;
            if (lastFilterType != GalleryConfig.fliterMediaType) {
                dataVersion = 0;
                clearItems();
                retryCount = 0;
                lastModified = 0;
            }

            // A rescan is needed when the folder was never checked, its modification time moved,
            // or no records are loaded.
            if (lastModified == 0 || newModified != lastModified || items == null || items.size() == 0) {
                if (newModified == lastModified && items != null && items.size() != 0) {
                    // folder unchanged: reload the list in the background
                    dataVersion = GalleryItem.now();
                    startLoading();
                    retryCount = 0;
                } else {
                    // Each synchronous rescan counts toward a cap of 5. After that the existing
                    // version is returned without scanning until resetRetry, setSyncVersion or a
                    // filter change resets the count; a folder that keeps scanning empty is
                    // scanned on five calls, then skipped.
                    if (retryCount < 5) {
                        dataVersion = GalleryItem.now();
                        List newlist = loadItems();
                        synchronized (items) {
                            items.clear();
                            if (newlist != null) {
                                items.addAll(newlist);
                            }
                        }
                        retryCount++;
                    }
                }
                // Stored even when the cap skipped the scan, so the next call compares against the
                // newest time.
                lastModified = newModified;
            }

            version = dataVersion;

        } else {
            Log.e(tag, "ScanAlbum mAlbumpath == null");
        }

        return version;
    }

    @Override
    public int getMediaType() {
        return 1029;
    }

    @Override
    public boolean isLoadable() {
        return true;
    }

    /**
     * Scans first if no records are loaded, deletes every listed file that exists, clears the
     * list, removes MediaStore image rows whose bucket_id equals bucketId, and writes the emptied
     * folder to the registry. Any exception is logged and skips the remaining steps; a null list
     * does nothing.
     */
    @Override
    public void deleteAlbum() {

        if (items != null) {
            try {
                synchronized (items) {
                    if (items.size() == 0) {
                        items.addAll(loadItems());
                    }
                    ScanObjectInfo temp = null;
                    File file;
                    for (Object aItem : items) {
                        temp = (ScanObjectInfo) aItem;
                        file = new File(temp.mFilePath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }

                    items.clear();

                }
                galleryApp.getContentResolver().delete(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, bucketSelection,
                        new String[] { String.valueOf(bucketId) });
                StorageRegistry registry = StorageRegistry.getInstance(galleryApp.getContext());
                AppLog.error(tag, "delete scanAlbum : " + this.getAlbumPath());
                registry.update(this.getAlbumPath(), 0, 0, "");
                registry.apply();
            } catch (Exception e) {
                AppLog.error(tag, e.getMessage());
            }

        }
    }

}
