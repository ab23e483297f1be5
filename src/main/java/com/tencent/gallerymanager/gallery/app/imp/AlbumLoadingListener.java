package com.tencent.gallerymanager.gallery.app.imp;

import com.tencent.gallerymanager.gallery.app.LoadingListener;

/**
 * Keeps load flag 1 of an album page set while its loader loads; when the loader is done the
 * page shows the grid or its empty state.
 */
class AlbumLoadingListener implements LoadingListener {
    final BaseAlbumPage page;

    AlbumLoadingListener(BaseAlbumPage page) {
        this.page = page;
    }

    @Override
    public void onLoadingStarted() {
        page.addLoadFlag(1);
    }

    @Override
    public void onLoadingFinished() {
        page.removeLoadFlag(1);
    }
}
