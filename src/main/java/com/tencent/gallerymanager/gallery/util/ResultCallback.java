package com.tencent.gallerymanager.gallery.util;

/**
 * Told on the pool thread when a submitted job has ended, cancelled or not. The result is read
 * with getResult() (null after a cancel or a failure).
 */
public interface ResultCallback {

    void onResult(LoadJob job);
}
