package com.tencent.gallerymanager.gallery.app;

/**
 * Hears a loader (ScanManager, MediaSetLoader) start loading its set and finish.
 */
public interface LoadingListener {

    void onLoadingStarted();

    void onLoadingFinished();
}
