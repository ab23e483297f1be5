/*
 * Presents one entry of a scan result, a ScanObjectInfo, as a gallery media item; the entry is
 * passed in directly or looked up by handle through ScanAlbum.getScanInfo. Whether Assert.isVideo
 * accepts the file path steers most methods: media type 4 or 2, the thumbnail loader, region
 * decoding, capabilities and which MediaStore table is queried or cleaned. Duration, resolution,
 * file type and JPEG orientation are loaded lazily and cached in fields. setObjectInfo clears
 * those caches and takes a new version only when the object handle changes, and delete2 removes
 * the file, then the album entry, then the MediaStore row.
 */
package com.tencent.gallerymanager.gallery.scan;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.gallerymanager.gallery.cluster.ImageData;
import com.tencent.gallerymanager.gallery.cluster.ImageThumbLoader;
import com.tencent.gallerymanager.gallery.cluster.MediaDetails;
import com.tencent.gallerymanager.gallery.cluster.MediaItem;
import com.tencent.gallerymanager.gallery.cluster.MediaSet;
import com.tencent.gallerymanager.gallery.cluster.OriginalImageLoader;
import com.tencent.gallerymanager.gallery.cluster.VideoThumbLoader;
import com.tencent.gallerymanager.gallery.app.GalleryApp;
import com.tencent.gallerymanager.gallery.common.AppLog;
import com.tencent.gallerymanager.gallery.common.Assert;
import com.tencent.gallerymanager.gallery.common.BitmapUtil;
import com.tencent.gallerymanager.gallery.common.GalleryConfig;
import com.tencent.gallerymanager.gallery.util.DisplayUtil;
import com.tencent.gallerymanager.gallery.util.FileTypeUtil;
import com.tencent.gallerymanager.gallery.util.FileTypeUtil.FileType;
import com.tencent.gallerymanager.gallery.util.LoadTask;
import com.tencent.picscanner.JniUtil;
import com.tencent.picscanner.ScanObjectInfo;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

public class ScanImageItem extends MediaItem {

    protected final GalleryApp context;
    /**
     * Album id of the scan this item belongs to; it builds the "/scan/<id>" path of the parent
     * set.
     */
    private final int scanId;
    /**
     * Set only after a JPEG orientation has been read; non-JPEG paths leave it false, so they are
     * checked again on every call.
     */
    protected boolean orientationLoaded = false;
    public ScanObjectInfo objectInfo;
    /**
     * Handle of the current record; setObjectInfo compares against it to decide whether the cached
     * values are stale.
     */
    private String objectHandle;
    /**
     * Size used when objectInfo is null; getDetails overwrites it with the file's length on disk.
     */
    private long fileSize;
    private String fileName;
    /**
     * Modification time in seconds, like mModifyDate; readers multiply it by 1000 to get
     * milliseconds.
     */
    private long modifyDate;
    /**
     * Video length in seconds, with -1 meaning not yet read from MediaStore.
     */
    private int duration = -1;
    /**
     * Cached video resolution string, null until a MediaStore query finds one.
     */
    private String resolution;
    /**
     * Album holding this item; delete2 casts it to ScanAlbum to remove the entry.
     */
    protected MediaSet parentSet;

    /**
     * Cached result of getFileType; stays null for videos and for files that did not exist when
     * checked.
     */
    public FileType fileType;

    /**
     * Pixel size supplied through the setters, 0 until set; getDetails copies it in only where its
     * own values are "0".
     */
    private int width;
    private int height;

    public ScanImageItem(ImageData path, GalleryApp app, int scanId, ScanObjectInfo objectInfo,
                         ScanContext scanContext) {
        super(path, nextVersion());
        this.context = app;
        this.scanId = scanId;
        this.objectInfo = objectInfo;
        this.objectHandle = objectInfo.getObjectHandle();
        this.fileSize = objectInfo.mFileSize;
        this.modifyDate = objectInfo.mModifyDate;
        this.duration = -1;
        this.orientationLoaded = false;
        this.resolution = null;
        // Looks up the owning album by the same "/scan/<id>" form that ScanSet gives an item's
        // parent, e.g. scanId 7 gives "/scan/7".
        parentSet = (MediaSet) app.getDataManager().getMediaSet("/scan/" + this.scanId);
    }

    public void setParentSet(MediaSet parentSet) {
        this.parentSet = parentSet;
    }

    ScanImageItem(ImageData path, GalleryApp app, int scanId, String objectHandle,
                  ScanContext scanContext) {
        // Fetches the scan record for the handle before delegating; the main constructor reads the
        // record's handle at once, so the lookup has to yield a record.
        this(path, app, scanId, ScanAlbum.getScanInfo(scanContext, scanId, objectHandle),
                scanContext);
    }

    @Override
    public long getModifiedMillis() {
        // Both sources hold seconds, so a stored 1500 becomes 1,500,000 ms; the live record wins
        // over the value copied at construction.
        return objectInfo != null ? objectInfo.mModifyDate * 1000L : modifyDate * 1000L;
    }

    @Override
    public LoadTask createThumbJob(int type) {
        // Videos, media type 4, get a video thumbnail loader; everything else is decoded as an
        // image from the same file path.
        return getMediaType() == 4
                ? new VideoThumbLoader(context, imageData, type, objectInfo.mFilePath)
                : new ImageThumbLoader(context, imageData, type, objectInfo.mFilePath);
    }

    @Override
    public LoadTask createRegionJob() {
        // Videos have no region decoder, so callers have to accept null here.
        return getMediaType() == 4 ? null
                : new RegionDecoderLoader(objectInfo.mFilePath);
    }

    public LoadTask createPreviewJob() {
        return new OriginalImageLoader(objectInfo.mFilePath);
    }

    @Override
    public int getCapabilities() {
        // Images start from the bit set 1645 and videos from 1773, which adds the 0x80 bit; a GIF
        // file type then ORs in 0x20000, so a GIF image yields 1645 | 0x20000. getFileType returns
        // null for videos, so they never get that bit.
        int supported = 1645;
        if (getMediaType() == 4) {
            supported = 1773;
        }
        FileType fileType = getFileType();
        return fileType != null && fileType == FileType.GIF ? supported | 0x20000
                : supported;
    }

    @Override
    public FileType getFileType() {
        // Videos never get a file type.
        if (Assert.isVideo(objectInfo.mFilePath)) {
            return null;
        }
        // Detection runs only while nothing is cached and only when the file exists; a missing
        // file leaves fileType null, so the next call tries again.
        if (fileType == null && objectInfo.mFilePath != null) {
            File file = new File(objectInfo.mFilePath);
            if (file.exists()) {
                // Content-based detection comes first, and the file-name parse is the fallback
                // when it yields null.
                fileType = FileTypeUtil.detect(objectInfo.mFilePath);
                if (fileType == null) {
                    fileType = BitmapUtil.parseFileType(file.getName());
                }
            }
        }
        return fileType;
    }

    @Override
    public int getMediaType() {
        // The path alone decides the type: 4 for video, 2 otherwise; the other methods branch by
        // comparing against 4.
        return Assert.isVideo(objectInfo.mFilePath) ? 4 : 2;
    }

    @Override
    public long getFileSize() {
        // Prefers the live record and falls back to the stored size when no record is set.
        return objectInfo == null ? fileSize : objectInfo.mFileSize;
    }

    @Override
    public String getFilePath() {
        return objectInfo == null ? null : objectInfo.mFilePath;
    }

    public void setObjectInfo(ScanObjectInfo obj) {
        // The record is always replaced, but cached values and the version are reset only for a
        // different handle, so refreshing the same object keeps its version.
        this.objectInfo = obj;
        if (objectHandle != null && objectHandle.equals(obj.getObjectHandle())) {
            return;
        }
        objectHandle = obj.getObjectHandle();
        this.modifyDate = obj.mModifyDate;
        this.duration = -1;
        this.orientationLoaded = false;
        this.resolution = null;
        // A new version lets callers that compare versions see the item as changed.
        version = nextVersion();
    }

    @Override
    public String getDisplayName() {
        // Formats the file name of the current path for display; returns null when there is no
        // record.
        return getFilePath() == null ? null
                : DisplayUtil.formatName(new File(getFilePath()).getName());
    }

    @Override
    public Uri getUri() {
        return objectInfo.mFilePath == null ? null
                : Uri.parse("file://" + objectInfo.mFilePath);
    }

    @Override
    public MediaDetails getDetails() {
        MediaDetails details = super.getDetails();
        // Uses the default locale's date-time style for the modification entry.
        DateFormat formater = DateFormat.getDateTimeInstance();
        if (objectInfo.mFilePath != null) {
            File file = new File(objectInfo.mFilePath);
            details.put(1, file.getName());
            // These are refreshed from disk. lastModified is in milliseconds, so it is stored in
            // seconds like the scan date, and the Date below converts back to milliseconds.
            modifyDate = file.lastModified() / 1000L;
            fileSize = file.length();
            details.put(200, file.getAbsolutePath());
        } else {
            details.put(1, "");
        }
        // When the path is null, the stored modifyDate and fileSize are reported instead of values
        // read from disk.
        details.put(3, formater.format(new Date(modifyDate * 1000L)));
        details.put(11, Long.valueOf(fileSize));

        // EXIF data is added only for images; video files are skipped.
        if (objectInfo.mFilePath != null && getMediaType() != 4) {
            MediaDetails.addExifInfo(details, objectInfo.mFilePath);
        }
        if (getResolution() != null) {
            details.put(5, getResolution());
        }
        // getDuration returns -1 for images and for videos with no MediaStore row, so only a
        // positive length adds an entry.
        int seconds = getDuration();
        if (seconds > 0) {
            details.put(9, DisplayUtil.formatDuration(seconds));
        }
        // Images always qualify, and videos only when width times height is positive; keys 6 and 7
        // are filled only when they hold the string "0".
        if (getMediaType() != 4 || (width * height) > 0) {
            if ("0".equals(details.get(6))) {
                details.put(6, Integer.valueOf(width));
            }
            if ("0".equals(details.get(7))) {
                details.put(7, Integer.valueOf(height));
            }
        }
        return details;
    }

    /**
     * 本地视频秒数
     *
     * @return 秒数
     */
    @Override
    public int getDuration() {
        // Non-video paths return -1 without a query. If MediaStore has no row for the path,
        // duration stays -1 and the next call queries again.
        if (duration < 0 && Assert.isVideo(objectInfo.mFilePath)) {
            Cursor cursor = null;
            try {
                // The limit parameter "0 , 1" asks the provider for one row starting at offset 0.
                Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon()
                        .appendQueryParameter("limit", "0 , 1").build();
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Video.VideoColumns.DURATION}, "_data=?", new
                                String[]{objectInfo.mFilePath}, null);
                if (cursor != null && cursor.moveToNext()) {
                    // MediaStore stores durations in milliseconds and integer division truncates,
                    // e.g. 90500 becomes 90 seconds.
                    duration = cursor.getInt(0) / 1000;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return duration;
    }

    public String getResolution() {
        // With the config flag off, no query runs and the cached value is returned as it is.
        if (GalleryConfig.resolutionEnabled) {
            Cursor cursor = null;
            try {
                // Only videos are looked up, and only while no resolution is cached.
                if (resolution == null && Assert.isVideo(objectInfo.mFilePath)) {
                    Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon()
                            .appendQueryParameter("limit", "0 , 1").build();
                    cursor = context.getContentResolver().query(uri,
                            new String[]{MediaStore.Video.VideoColumns.RESOLUTION}, "_data=?", new
                                    String[]{objectInfo.mFilePath}, null);
                    if (cursor != null && cursor.moveToNext()) {
                        resolution = cursor.getString(0);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return resolution;
    }

    @Override
    public void delete2() {
        DisplayUtil.flush();
        String path = getFilePath();
        if (path != null) {
            try {
                File file = new File(path);
                // A failed delete returns early; the finally block still runs but keeps the
                // MediaStore row, because the file is still on disk.
                if (file.isFile() && file.exists()) {
                    if (!file.delete()) {
                        return;
                    }
                }
                // The album entry is removed only once the file is gone, and observers are then
                // notified; parentSet has to be a ScanAlbum for the cast.
                if (parentSet != null) {
                    ((ScanAlbum) parentSet).removeItem(ScanImageItem.this);
                    AppLog.error("ScanImage", "mParentSet.notifyContentChanged() start");
                    parentSet.notifyContentChanged();
                    AppLog.error("ScanImage", "mParentSet.notifyContentChanged() end");
                }
            } catch (Exception e) {
                // Any exception, including one from the album update, ends the method.
                return;
            } finally {
                // finally also runs after the catch returns, so the MediaStore row is removed
                // whenever the file is no longer on disk. Video paths use the video table.
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                if (Assert.isVideo(objectInfo.mFilePath)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }
                AppLog.error("ScanImage", "getContentResolver().delete start");
                if (!new File(path).exists()) {
                    context.getContentResolver().delete(uri, "_data=?", new String[]{path});
                }
                AppLog.error("ScanImage", "getContentResolver().delete end");
            }
        }

    }

    @Override
    public int getOrientation() {
        // Delegates so that every orientation read goes through the JPEG cache below.
        return loadOrientation();
    }

    @Override
    public int loadOrientation() {
        // Reads a JPEG's orientation through native code once and keeps it in the inherited
        // orientation field; any other extension, or a null path, returns 0 without caching.
        if (!orientationLoaded) {
            String value = getFilePath();
            if (value != null) {
                String lowerCase = value.toLowerCase();
                if (lowerCase.endsWith("jpg") || lowerCase.endsWith("jpeg")) {
                    orientation = JniUtil.getJpgOrientation(value);
                    orientationLoaded = true;
                    return orientation;
                }
            }
            return 0;
        } else {
            return orientation;
        }
    }

    @Override
    public int getWidth() {
        // Width and height are only what the setters stored, 0 by default; nothing here reads them
        // from the file.
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
