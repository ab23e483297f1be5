package com.tencent.gallerymanager.gallery.cluster;

/**
 * Told when a MediaSet.requestSync ends: result 0 done, 1 cancelled, 2 failed.
 */
public interface PageCallback {

    void onSyncDone(MediaSet set, int result);
}
