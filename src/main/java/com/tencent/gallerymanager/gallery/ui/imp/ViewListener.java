/*
 * Callbacks from the sliding window for slot count changes and content updates.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

public interface ViewListener {
    void onPositionChanged(int position);
    void onUpdate();
}
