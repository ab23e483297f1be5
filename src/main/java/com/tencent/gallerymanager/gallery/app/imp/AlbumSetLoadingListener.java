package com.tencent.gallerymanager.gallery.app.imp;

import com.tencent.gallerymanager.gallery.app.LoadingListener;

/**
 * Keeps load flag 1 of the folder page set while its album set loader loads; when the loader is
 * done the page shows the grid or its empty state.
 */
class AlbumSetLoadingListener implements LoadingListener {
    final AlbumSetPage page;

    AlbumSetLoadingListener(AlbumSetPage page) {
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
