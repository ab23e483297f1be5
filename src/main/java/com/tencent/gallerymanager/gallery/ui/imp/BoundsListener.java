/*
 * Declares a callback that receives a rectangle's four edges on change.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

public interface BoundsListener {
    void onBoundsChanged(int left, int top, int right, int bottom);

}
