package com.tencent.gallerymanager.gallery.app;

import com.tencent.gallerymanager.gallery.cluster.ImageData;
import com.tencent.gallerymanager.gallery.cluster.MediaSet;

/**
 * What ListenerHolder holds for the pages: the album set loader of the folder page (the set at a
 * position, the set of sets it lists), or a viewer's listener of selection and data changes.
 */
public interface GalleryListener {

    default MediaSet getSetAt(int index) {
        return null;
    }

    default MediaSet getAlbumSet() {
        return null;
    }

    default void onSelectionChanged(int count, ImageData image) {
    }

    default void onDataChanged(boolean broken) {
    }

    default void onIdle() {
    }

    default void onActive() {
    }
}
