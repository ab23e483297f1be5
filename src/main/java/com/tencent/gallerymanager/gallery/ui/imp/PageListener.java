/*
 * Declares a single no-argument callback, onPageChanged, for page change notifications.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

public interface PageListener {
    void onPageChanged();

}
