/*
 * Builds the top-level list of scanned folders as a MediaSet whose entries are ScanObjectInfo
 * records and whose sub-albums getAlbum creates on demand. getVersion is the entry point: it
 * rebuilds scanItems through loadAlbums when the StorageRegistry version, media filter or sort
 * mode has changed, and otherwise carries out a pending request recorded by onChange. loadAlbums
 * reads the registry's folder map, splits it into hidden, private and visible folders, sorts them
 * with NameComparator and FolderTypeComparator, and adds the newest folder, private entries and
 * the cluster folder. Pending requests re-sort with TimeComparator or NameComparator. Flags set by
 * setShowHidden, setIncludePrivate and onChange take effect only on the next getVersion call.
 */
package com.tencent.gallerymanager.gallery.scan;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.gallerymanager.gallery.app.GalleryApp;
import com.tencent.gallerymanager.gallery.common.GalleryConfig;
import com.tencent.gallerymanager.gallery.cluster.ClusterMediaSet;
import com.tencent.gallerymanager.gallery.cluster.GalleryItem;
import com.tencent.gallerymanager.gallery.cluster.ImageData;
import com.tencent.gallerymanager.gallery.cluster.MediaChangeObserver;
import com.tencent.gallerymanager.gallery.cluster.MediaSet;
import com.tencent.gallerymanager.gallery.common.AppLog;
import com.tencent.gallerymanager.gallery.common.BucketPaths;
import com.tencent.gallerymanager.gallery.common.GlobalPreferences;
import com.tencent.gallerymanager.gallery.common.PinyinHelper;
import com.tencent.gallerymanager.gallery.common.PinyinToken;
import com.tencent.gallerymanager.gallery.util.DisplayUtil;
import com.tencent.gallerymanager.gallery.util.GalleryConstants;
import com.tencent.picscanner.JniUtil;
import com.tencent.picscanner.ScanObjectInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class ScanAlbumSet extends MediaSet {

    private final ScanContext scanContext;
    /**
     * Content URI watched by the MediaChangeObserver made in the constructor.
     */
    private static final Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private static final String[] projection = new String[] { "bucket_id", "bucket_display_name" };

    private final MediaChangeObserver observer;
    /**
     * Current ordered folder records, replaced whole by loadAlbums and reordered by applyPending
     * and revertPending; getAlbum and getCount index into it.
     */
    private ArrayList scanItems = new ArrayList();

    private GalleryApp galleryApp;
    private final String albumPath;

    /**
     * Folders whose key BucketPaths.containsBucket accepts, refilled by each loadAlbums.
     */
    private ArrayList hiddenItems = new ArrayList();
    /**
     * Folders of type 3 outside the hidden set, refilled by each loadAlbums.
     */
    protected ArrayList privateItems = new ArrayList();
    private boolean showHiddenAlbums = false;
    /**
     * pendingChange is the state onChange last asked for; pendingFlag says getVersion has not yet
     * carried it out.
     */
    private boolean pendingChange = false;
    private boolean pendingFlag = false;

    private boolean includePrivate = false;
    /**
     * Filter and sort mode seen at the last reload, compared by getVersion.
     */
    private int filterType = GalleryConfig.fliterMediaType;
    private long sortMode = GalleryConstants.DEFAULT_SORT_MODE;

    public ScanAlbumSet(ImageData path, GalleryApp application, ScanContext scanContext) {
        super(path, GalleryItem.now());
        this.galleryApp = application;
        observer = new MediaChangeObserver(this, contentUri, application);
        this.scanContext = scanContext;
        // The set's name is always this empty string.
        this.albumPath = "";
    }

    /**
     * Turns the record at index into a MediaSet; an out-of-range index or a null record returns
     * null.
     */
    @Override
    public MediaSet getAlbum(int index) {
        if (index < 0 || index >= scanItems.size()) {
            return null;
        }

        ScanObjectInfo scanInfo = (ScanObjectInfo) scanItems.get(index);
        if (scanInfo == null) {
            return null;
        }
        // The album id is the hash of the lowercased folder path, so one folder always yields the
        // same id and cache path; three reserved ids map to fixed paths instead of a bucket path.
        int id = scanInfo.mFilePath.toLowerCase().hashCode();
        String idString = String.valueOf(id);

        ImageData albumPath = null;

        if (idString.equals(GalleryConstants.TAG_BUCKET_ID)) {
            albumPath = ImageData.ofPath("/tag/1");
        } else if (idString.equals(GalleryConstants.SHOW_ALL_BUCKET_ID)) {
            albumPath = ImageData.ofPath("/scan/showall");
        } else if (idString.equals(GalleryConstants.PRIVATE_BUCKET_ID)) {
            albumPath = ImageData.ofPath("/scan/enterprivate");
        } else {
            albumPath = ScanPaths.bucketPath(id);
        }

        // reuse an album that is already cached
        MediaSet announcer = (MediaSet) (galleryApp.getDataManager().get(albumPath));
        if (announcer != null) {
            return announcer;
        }

        // Known folders get their display name from BucketPaths, looked up by the same hash.
        String albumName = BucketPaths.getBucketName(scanInfo.mFilePath.toLowerCase().hashCode());
        if (albumName == null) {
            // fall back to the folder's own name
            File file = new File(scanInfo.mFilePath);
            if (file != null) {
                albumName = file.getName();
            }
        }
        // The private bucket gets a plain ScanAlbum and skips the thumbnail and date set below.
        if (idString.equals(GalleryConstants.PRIVATE_BUCKET_ID)) {
            announcer = new ScanAlbum(albumPath, galleryApp, id, albumName, this.galleryApp.getDataManager()
                    .getScanContext());
        } else {
            // A folder without .nomedia whose id is the cluster bucket becomes a ClusterMediaSet;
            // every other folder reuses the set already attached to its path or gets a new
            // ScanAlbum.
            File file = new File(scanInfo.mFilePath + "/.nomedia");
            if (!file.exists()) {
                if (idString.equals(GalleryConstants.CLUSTER_BUCKET_ID)) {
                    announcer = new ClusterMediaSet(albumPath, galleryApp, id, 4, albumName);
                } else {
                    if (albumPath.getSet() != null) {
                        announcer = (MediaSet) albumPath.getSet();
                    } else {
                        announcer = new ScanAlbum(albumPath, galleryApp, id, albumName, this.galleryApp.getDataManager()
                                .getScanContext());
                    }
                }
            } else {
                if (albumPath.getSet() != null) {
                    announcer = (MediaSet) albumPath.getSet();
                } else {
                    announcer = new ScanAlbum(albumPath, galleryApp, id, albumName, this.galleryApp.getDataManager()
                            .getScanContext());
                }
            }
            // Thumbnail and date are refreshed from the record even when an existing set was
            // reused.
            announcer.setThumbPath(scanInfo.mThumbPath);
            announcer.modifyDate = scanInfo.mModifyDate;
        }

        return announcer;
    }

    @Override
    public int getCount() {

        return scanItems.size();
    }

    @Override
    public String getName() {
        return albumPath;
    }

    /**
     * Result order: the newest folder first, then hidden folders by folder type, then the rest by
     * name, then private entries; the cluster folder goes in front of all when hidden albums are
     * shown.
     */
    protected ArrayList loadAlbums() {

        AppLog.error("ScanAlbumSet", "loadSubMediaSets begin");
        DisplayUtil.init();
        Context context = galleryApp.getContext();

        ArrayList albums = new ArrayList();
        hiddenItems.clear();
        privateItems.clear();

        HashMap<String, ScanObjectInfo> foldersMap = StorageRegistry.getInstance(context).getBuckets();
        // beginScan and endScan bracket the walk over the registry's folder map.
        StorageRegistry.getInstance(context).beginScan();
        AppLog.error("ScanAlbumSet", "loadSubMediaSets foreach start");
        ScanObjectInfo clusterFolder = null;
        if (GalleryConfig.fliterMediaType != GalleryConfig.MediaTypeNoFilter) {
            final Iterator<Entry<String, ScanObjectInfo>> it = foldersMap.entrySet().iterator();
            while (it.hasNext()) {
                Entry<String, ScanObjectInfo> entry = it.next();
                String key = entry.getKey();
                // Null keys and four fixed bucket ids are left out; the cluster bucket is held
                // aside and added only at the end.
                if (key == null || key.equals(BucketPaths.mtxxBucketId) || key.equals(BucketPaths.dcim100MediaBucketId)
                        || key.equals(BucketPaths.dcim100AndroBucketId)
                        || key.equals(BucketPaths.micromsgCameraBucketId)) {
                    continue;
                } else if (key.equals(GalleryConstants.CLUSTER_BUCKET_ID)) {
                    clusterFolder = (ScanObjectInfo) entry.getValue();
                    continue;
                }
                ScanObjectInfo obj = (ScanObjectInfo) entry.getValue();
                boolean isHiddenPath = BucketPaths.containsBucket(key);

                // With a filter on, a folder is kept only if the native check reports media of the
                // filtered kind: video for the video filter, images otherwise.
                if (GalleryConfig.fliterMediaType == GalleryConfig.MediaTypeVideo) {
                    if (isHiddenPath) {
                        if (JniUtil.isVideoFolderType(obj.mFilePath) > 0) {
                            hiddenItems.add(obj);
                        }
                    } else {
                        if (JniUtil.isVideoFolderType(obj.mFilePath) > 0) {
                            if (obj.mType == 3) {
                                privateItems.add(obj);
                            } else {
                                albums.add(obj);
                            }
                        }
                    }
                } else {
                    if (isHiddenPath) {
                        if (JniUtil.isImageFolderType(obj.mFilePath) > 0) {
                            hiddenItems.add(obj);
                        }
                    } else {
                        if (JniUtil.isImageFolderType(obj.mFilePath) > 0) {
                            if (obj.mType == 3) {
                                privateItems.add(obj);
                            } else {
                                albums.add(obj);
                            }
                        }
                    }
                }
            }
        } else {
            final Iterator<Entry<String, ScanObjectInfo>> it = foldersMap.entrySet().iterator();
            while (it.hasNext()) {
                Entry<String, ScanObjectInfo> entry = it.next();
                String key = entry.getKey();
                if (key == null || key.equals(BucketPaths.mtxxBucketId) || key.equals(BucketPaths.dcim100MediaBucketId)
                        || key.equals(BucketPaths.dcim100AndroBucketId)
                        || key.equals(BucketPaths.micromsgCameraBucketId)) {
                    continue;
                } else if (key.equals(GalleryConstants.CLUSTER_BUCKET_ID)) {
                    clusterFolder = (ScanObjectInfo) entry.getValue();
                    continue;
                }
                ScanObjectInfo obj = (ScanObjectInfo) entry.getValue();
                boolean isHiddenPath = BucketPaths.containsBucket(key);
                // Without a filter every folder is kept: type 3 outside the hidden set goes to
                // private, hidden ones to hiddenItems, the rest to albums.
                if (obj.mType == 3 && !isHiddenPath) {
                    privateItems.add(obj);
                    AppLog.error("ScanAlbumSet", "Const.HIDDEN_FILTER_TYPE：" + obj.mFilePath);
                } else {
                    if (isHiddenPath) {
                        hiddenItems.add(obj);
                    } else {
                        albums.add(obj);
                    }
                }
            }
        }
        StorageRegistry.getInstance(context).endScan();
        sortByName(albums);

        if (hiddenItems.size() > 0) {
            sortByFolderType(hiddenItems);
            // Hidden folders are inserted ahead of the name-sorted albums.
            albums.addAll(0, hiddenItems);
        }
        pendingChange = false;
        pendingFlag = false;

        {
            ScanObjectInfo privateItem = new ScanObjectInfo();
            privateItem.mFilePath = GalleryConstants.PRIVATE_ENTRANCE_PATH;
            privateItem.mThumbPath = "";
            GlobalPreferences.getInstance().getBoolean("open_albumset_privatespace_entrance", true);
            if (GalleryConfig.multiselectForEncrypt) {
            }
            if (!includePrivate) {
                // The most recently modified folder among all albums, hidden ones included, moves
                // to the front.
                ScanObjectInfo entrance = findNewest(albums);
                if (entrance != null) {
                    albums.remove(entrance);
                    albums.add(0, entrance);
                }
                // When private folders are excluded, they collapse into one placeholder entry at
                // the end pointing at the hidden album path; when included, they are appended one
                // by one.
                if (privateItems.size() > 0) {
                    privateItem = new ScanObjectInfo();
                    privateItem.mFilePath = GalleryConstants.HIDDEN_ALBUM_PATH;
                    privateItem.mThumbPath = "";
                    albums.add(privateItem);
                }
            } else {
                ScanObjectInfo entrance = findNewest(albums);
                if (entrance != null) {
                    albums.remove(entrance);
                    albums.add(0, entrance);
                }
                if (privateItems.size() > 0) {
                    albums.addAll(privateItems);
                }
            }
        }

        // The cluster folder, if the registry had one, is shown at the very front only while
        // hidden albums are shown.
        if (showHiddenAlbums && clusterFolder != null) {
            albums.add(0, clusterFolder);
        }

        return albums;
    }

    /**
     * Resets the version only when the flag changes; while the flag is true, getVersion reloads on
     * every call anyway.
     */
    public void setShowHidden(boolean isShow) {
        if (showHiddenAlbums != isShow) {
            showHiddenAlbums = isShow;
            dataVersion = 0;
        }
    }

    /**
     * Always forces a reload on the next getVersion and applies the registry.
     */
    public void setIncludePrivate(boolean isInclude) {
        includePrivate = isInclude;
        dataVersion = 0;
        StorageRegistry.getInstance(galleryApp.getContext()).apply();
    }

    /**
     * A non-zero state asks for hidden folders to be merged in time order, and 0 asks to restore
     * the name order. A request is marked pending only when it differs from the last one; states
     * 1, 1, 0 with no getVersion in between leave one pending revert.
     */
    public void onChange(int state) {
        if (state == 0) {
            if (pendingChange) {
                pendingFlag = true;
                pendingChange = false;
            }
        } else {
            if (!pendingChange) {
                pendingFlag = true;
                pendingChange = true;
            }
        }
    }

    /**
     * Adds hidden folders not already listed and re-sorts every entry newest first.
     */
    private void applyPending() {
        pendingChange = true;
        pendingFlag = false;

        if (hiddenItems.size() > 0) {
            Iterator it = hiddenItems.iterator();
            ScanObjectInfo obj = null;
            while (it.hasNext()) {
                obj = (ScanObjectInfo) it.next();
                if (obj != null && !scanItems.contains(obj)) {
                    scanItems.add(obj);
                }
            }
        }
        sortByTime(scanItems);
    }

    /**
     * Removes hidden folders, sorts the rest by name, and puts the hidden folders back in front in
     * their stored order.
     */
    private void revertPending() {
        pendingChange = false;
        pendingFlag = false;
        if (hiddenItems.size() > 0) {
            Iterator it = hiddenItems.iterator();
            ScanObjectInfo obj = null;
            while (it.hasNext()) {
                obj = (ScanObjectInfo) it.next();
                if (obj != null && scanItems.contains(obj)) {
                    scanItems.remove(obj);
                }
            }
        }

        sortByName(scanItems);
        if (hiddenItems.size() > 0) {
            scanItems.addAll(0, hiddenItems);
        }
    }

    /**
     * Returns the record with the latest modification time, or null for an empty list or when
     * every time is 0; on ties the earlier record wins because the comparison is strict.
     */
    private ScanObjectInfo findNewest(ArrayList items) {

        ScanObjectInfo info = null;
        long newest = 0;
        ScanObjectInfo temp = null;
        long lastModifyTem = 0;
        int size = items.size();
        int i = 0;
        while (i < size) {
            temp = (ScanObjectInfo) (items.get(i++));
            lastModifyTem = JniUtil.getFileLastModTime(temp.mFilePath);
            if (lastModifyTem > newest) {
                info = temp;
                newest = lastModifyTem;
            }
        }
        return info;
    }

    private void sortByTime(ArrayList items) {
        AppLog.error("ScanAlbumSet", "sortByTime begin");
        // A fresh cache per sort means each folder's time is read once per sort instead of on
        // every comparison.
        Map<String, Long> timeCacheMap = new HashMap<String, Long>();
        Collections.sort(items, new TimeComparator(this, timeCacheMap));
        timeCacheMap.clear();
        AppLog.error("ScanAlbumSet", "sortByTime end");
    }

    private void sortByName(ArrayList items) {
        Collections.sort(items, new NameComparator(this));
    }

    private void sortByFolderType(ArrayList items) {
        Collections.sort(items, new FolderTypeComparator(this));
    }

    /**
     * Tokens of type 2 add their initial and all others their full pinyin, and the joined result
     * is lowercased; no tokens give an empty string.
     */
    public static String toPinyin(String source) {
        PinyinHelper helper = PinyinHelper.getInstance();
        ArrayList<PinyinToken> tokens = helper.toTokens(source);
        StringBuilder target = new StringBuilder();
        if (tokens != null && tokens.size() > 0) {
            for (PinyinToken token : tokens) {
                if (2 == token.type) {
                    target.append(token.initial);
                } else {
                    target.append(token.pinyin);
                }
            }
        }
        return target.toString().toLowerCase();
    }

    @Override
    public long getVersion() {
        long version = StorageRegistry.getInstance(galleryApp.getContext()).getDataVersion();
        // A reload happens when the version was reset to 0, the registry version moved, or the
        // filter or sort mode changed since the last reload. It also happens on every call while
        // hidden albums are shown.
        if (dataVersion == 0 || version != dataVersion || showHiddenAlbums
                || GalleryConfig.fliterMediaType != filterType
                || sortMode != GalleryConstants.DEFAULT_SORT_MODE) {
            dataVersion = version;
            filterType = GalleryConfig.fliterMediaType;
            sortMode = GalleryConstants.DEFAULT_SORT_MODE;
            try {
                scanItems = loadAlbums();
            } catch (Exception e) {
                e.printStackTrace();
                dataVersion = 0;
            }
        } else if (pendingFlag) {
            if (pendingChange) {
                applyPending();
            } else {
                revertPending();
            }
        }

        return dataVersion;
    }
}
