/*
 * Told by DetailsDismissListener once the details dialog has been dismissed.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

public interface DetailsDismissCallback {
    void onDismissed();
}
