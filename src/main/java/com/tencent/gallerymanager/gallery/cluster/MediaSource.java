package com.tencent.gallerymanager.gallery.cluster;

/**
 * Makes the media objects of the paths under one prefix ("/scan/..." for the prefix "scan"), on
 * behalf of MediaCache.
 */
public abstract class MediaSource {

    private final String prefix;

    protected MediaSource(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }

    public abstract GalleryItem createMediaObject(ImageData path);

    /** Path of the set that holds the item at path; null when there is none. */
    public ImageData getParentPath(ImageData path) {
        return null;
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
