package com.tencent.gallerymanager.gallery.cluster;

/**
 * Base of every media object, album or item: it is known by its path (an ImageData, on which it
 * registers itself) and carries a version taken from one process-wide clock, so a holder can tell
 * that an object changed since it last looked.
 */
public abstract class GalleryItem {

    private static long clock = 0;

    protected final ImageData imageData;
    protected long version;

    protected GalleryItem(ImageData path, long version) {
        this.imageData = path;
        this.version = version;
        path.setCachedItem(this);
    }

    /** Advances the version clock and returns the new value. */
    public static synchronized long now() {
        return ++clock;
    }

    public static long nextVersion() {
        return now();
    }

    /** The clock's value, without advancing it. */
    public static synchronized long currentVersion() {
        return clock;
    }

    public ImageData getImageData() {
        return imageData;
    }

    public ImageData getPath() {
        return imageData;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    /** Deletes what the object stands for; true when it is gone. */
    public boolean delete() {
        return false;
    }

    /** The file behind the object; null for objects without one. */
    public String getFilePath() {
        return null;
    }
}
