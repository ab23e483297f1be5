package com.tencent.gallerymanager.gallery.util;

/**
 * Registered on a CancelSignal; hears that the job was cancelled.
 */
public interface LoadCallback {

    void onCancel();
}
