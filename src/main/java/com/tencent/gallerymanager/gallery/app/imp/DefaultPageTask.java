package com.tencent.gallerymanager.gallery.app.imp;

/**
 * Posted at the end of GalleryPrivate.onCreate: when no page came up (a restored stack that was
 * empty), the private space's default page is started.
 */
class DefaultPageTask implements Runnable {
    final GalleryPrivate gallery;

    DefaultPageTask(GalleryPrivate gallery) {
        this.gallery = gallery;
    }

    @Override
    public void run() {
        if (gallery.getStateManager().getStateCount() == 0) {
            gallery.startDefaultPage(gallery.getIntent());
        }
    }
}
