package com.tencent.gallerymanager.gallery.ui;

import com.tencent.gallerymanager.gallery.cluster.ImageData;

/**
 * Hears a SelectionManager: the mode changes (SelectionManager.ENTER_SELECTION_MODE,
 * LEAVE_SELECTION_MODE, SELECT_ALL_MODE) and each item that is selected or deselected.
 */
public interface SelectionOwner {

    void onSelectionModeChange(int mode);

    void onSelectionChange(ImageData path, boolean selected);
}
