package com.tencent.gallerymanager.gallery.cluster;

/**
 * Listener of a MediaItem (MediaItem.addListener), told when the item was (re)loaded.
 */
public interface GalleryItemChangeListener {

    void onItemChanged(GalleryItem item, boolean loaded, boolean complete);
}
