package com.tencent.gallerymanager.gallery.app.imp;

import com.tencent.gallerymanager.gallery.ui.SelectionChangeListener;

/**
 * Hears the folder grid's selection action mode; when it finishes the page's selection is reset.
 */
class AlbumSetSelectionChangeListener implements SelectionChangeListener {
    final AlbumSetPage page;

    AlbumSetSelectionChangeListener(AlbumSetPage page) {
        this.page = page;
    }

    @Override
    public void onActionModeStart() {
    }

    @Override
    public void onActionModeCancel() {
    }

    @Override
    public void onActionModeFinish() {
        page.resetSelection();
    }
}
