package com.tencent.gallerymanager.gallery.ui;

/**
 * Told when the grid's selection action mode starts, is cancelled and is finished.
 */
public interface SelectionChangeListener {

    void onActionModeStart();

    void onActionModeCancel();

    void onActionModeFinish();
}
