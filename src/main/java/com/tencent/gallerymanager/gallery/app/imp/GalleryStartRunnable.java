package com.tencent.gallerymanager.gallery.app.imp;

/**
 * Posted at the end of Gallery.onCreate: once the first page is up, the gallery's handler is
 * asked to show the (normal) update prompt.
 */
class GalleryStartRunnable implements Runnable {
    final Gallery gallery;

    GalleryStartRunnable(Gallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void run() {
        gallery.mHandler.sendEmptyMessage(Gallery.MSG_SHOW_NORMAL_UPDATE_DIALOG);
    }
}
