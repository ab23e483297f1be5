package com.tencent.gallerymanager.gallery.ui.imp;

/**
 * The page behind an AlbumGridView: hears the pull past the top of the grid as an offset and scale
 * of the page (onOffsetChanged, back to 0, 0, 1 when it ends) and, when the pull went far enough, a
 * refresh request.
 */
public interface ItemListener {

    default void onOffsetChanged(float offsetX, float offsetY, float scale) {
    }

    default void onRefreshRequested() {
    }
}
