package com.tencent.gallerymanager.gallery.app.imp;

import com.tencent.gallerymanager.gallery.ui.GalleryMessageLooper;

/**
 * Takes the end of the folder page's sync on the UI thread: result 0 marks the sync done, so
 * later resumes skip it; load flag 2 is cleared either way.
 */
class SyncDoneTask implements Runnable {
    final AlbumSetPage page;
    final int result;

    SyncDoneTask(AlbumSetPage page, int result) {
        this.page = page;
        this.result = result;
    }

    @Override
    public void run() {
        GalleryMessageLooper looper = page.activity.getMessageLooper();
        looper.lockRenderThread();
        try {
            if (result == 0) {
                page.isSyncRequested = true;
            }
            page.removeLoadFlag(2);
        } finally {
            looper.unlockRenderThread();
        }
    }
}
