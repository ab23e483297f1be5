/*
 * Keeps the date headers of a date-grouped set out of the selection. Both toggle forms run through
 * one header check: an entry whose cached item is a PlaceholderItem is ignored, and every other
 * entry goes on to the parent's toggle.
 */
package com.tencent.gallerymanager.gallery.ui;

import com.tencent.gallerymanager.gallery.app.GalleryAppBridge;
import com.tencent.gallerymanager.gallery.cluster.GalleryItem;
import com.tencent.gallerymanager.gallery.cluster.ImageData;
import com.tencent.gallerymanager.gallery.cluster.MediaSet;
import com.tencent.gallerymanager.gallery.cluster.PlaceholderItem;

/**
 * Selection over a set grouped by date (CompositeAlbum): the date headers among its entries are
 * placeholders, which are not selected.
 */
public class CompositeSelectionManager extends SelectionManager {

    public CompositeSelectionManager(GalleryAppBridge activity, boolean isAlbumSet) {
        super(activity, isAlbumSet);
    }

    /**
     * A null path and a null cached item both count as not a header, since instanceof is false for
     * null, so such entries still reach super.toggle.
     */
    private static boolean isHeader(ImageData path) {
        GalleryItem item = path == null ? null : path.getCachedItem();
        return item instanceof PlaceholderItem;
    }

    @Override
    public void toggle(ImageData path) {
        if (isHeader(path)) return;
        super.toggle(path);
    }

    @Override
    public void toggle(ImageData path, MediaSet set) {
        // The set argument is dropped, and the call goes through the header check above rather
        // than straight to the parent.
        toggle(path);
    }
}
