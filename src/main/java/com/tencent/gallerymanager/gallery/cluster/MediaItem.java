package com.tencent.gallerymanager.gallery.cluster;

import android.net.Uri;

import com.tencent.gallerymanager.gallery.common.GalleryContext;
import com.tencent.gallerymanager.gallery.data.ThumbnailSink;
import com.tencent.gallerymanager.gallery.util.FileTypeUtil.FileType;
import com.tencent.gallerymanager.gallery.util.LoadTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * One picture or video. Its thumbnail is made by the LoadTask of createThumbJob(type): type 1 a
 * thumbnail of THUMBNAIL_TARGET_SIZE, type 2 a square micro thumbnail of MICRO_TARGET_SIZE.
 * The pools and the thumbnail cache the items decode with are shared by the process.
 */
public abstract class MediaItem extends GalleryItem {

    public static final int TYPE_THUMBNAIL = 1;
    public static final int TYPE_MICROTHUMBNAIL = 2;
    public static final int THUMBNAIL_TARGET_SIZE = 640;
    public static final int MICRO_TARGET_SIZE = 200;

    public static final int MEDIA_TYPE_IMAGE = 2;
    public static final int MEDIA_TYPE_VIDEO = 4;

    private static final DecodeBuffer.Pool bufferPool = new DecodeBuffer.Pool(4);
    private static final ThumbnailSink thumbnailPool = new ThumbnailSink(16);
    private static final ThumbnailSink microPool = new ThumbnailSink(32);
    private static ThumbnailCache thumbnailCache;

    /** Rotation of the picture in degrees. */
    protected int orientation;
    /** File the full picture is decoded from. */
    protected String sourcePath;
    /** True for the header entries that head a group in a list. */
    public boolean isHeader;
    /** Rotation the album tile draws the item with. */
    public int mv_rotation;

    private final ArrayList<GalleryItemChangeListener> listeners =
            new ArrayList<GalleryItemChangeListener>();

    public MediaItem(ImageData path, long version) {
        super(path, version);
    }

    public static DecodeBuffer.Pool getBufferPool() {
        return bufferPool;
    }

    /** Pool bitmaps no longer shown go back to. */
    public static ThumbnailSink getSink() {
        return thumbnailPool;
    }

    public static ThumbnailSink getBitmapPool() {
        return thumbnailPool;
    }

    public static ThumbnailSink getDefaultTargetSize() {
        return thumbnailPool;
    }

    public static ThumbnailSink getAlternateTargetSize() {
        return microPool;
    }

    /** The process's thumbnail cache; null before the application context is known. */
    public static synchronized ThumbnailCache getThumbnailCache() {
        if (thumbnailCache == null && GalleryContext.getInstance().getContext() != null) {
            thumbnailCache = new ThumbnailCache(GalleryContext.getInstance().getContext());
        }
        return thumbnailCache;
    }

    public static boolean isHighQualityDecode() {
        return true;
    }

    public static int getTargetSize(int type) {
        return type == TYPE_MICROTHUMBNAIL ? MICRO_TARGET_SIZE : THUMBNAIL_TARGET_SIZE;
    }

    /** Pool for micro thumbnails. */
    protected ThumbnailSink tempBuffer() {
        return microPool;
    }

    /** Pool for thumbnails. */
    protected ThumbnailSink pixelBuffer() {
        return thumbnailPool;
    }

    // ---- loading

    public abstract LoadTask createThumbJob(int type);

    /** Task that builds a region decoder of the full picture; null when there is none. */
    public LoadTask createRegionJob() {
        return null;
    }

    public LoadTask createTask(int type) {
        return createThumbJob(type);
    }

    public LoadTask getImageSource(int type) {
        return createThumbJob(type);
    }

    public void addListener(GalleryItemChangeListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(GalleryItemChangeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** Tells the listeners that the item was (re)loaded. */
    public void notifyChanged(boolean loaded, boolean complete) {
        GalleryItemChangeListener[] targets;
        synchronized (listeners) {
            targets = listeners.toArray(new GalleryItemChangeListener[listeners.size()]);
        }
        for (GalleryItemChangeListener l : targets) {
            l.onItemChanged(this, loaded, complete);
        }
    }

    // ---- description

    /** The path the item is selected by. */
    public ImageData getAlbumInfo() {
        return imageData;
    }

    /** The rotation the item's tile is drawn with. */
    public int getCount() {
        return getOrientation();
    }

    public String getDateString() {
        long millis = getModifiedMillis();
        return millis <= 0 ? null
                : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    public int getMediaType() {
        return MEDIA_TYPE_IMAGE;
    }

    public int getKind() {
        return getMediaType();
    }

    public MediaDetails getDetails() {
        return new MediaDetails();
    }

    public int getCapabilities() {
        return 0;
    }

    public String getDisplayName() {
        String path = getFilePath();
        return path == null ? null : new File(path).getName();
    }

    public Uri getUri() {
        return null;
    }

    public FileType getFileType() {
        return null;
    }

    /** Length of a video in seconds; 0 for pictures. */
    public int getDuration() {
        return 0;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public int getOrientation() {
        return loadOrientation();
    }

    public int loadOrientation() {
        return orientation;
    }

    public long getFileSize() {
        return 0;
    }

    public long getModifiedMillis() {
        return 0;
    }

    /** Deletes the item's file. */
    public void delete2() {
    }

    @Override
    public boolean delete() {
        delete2();
        String path = getFilePath();
        return path == null || !new File(path).exists();
    }
}
