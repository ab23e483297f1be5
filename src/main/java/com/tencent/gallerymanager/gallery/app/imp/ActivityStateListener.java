/*
 * Pauses and resumes an album page as it leaves and re-enters view. On exit it sets load flag 1,
 * clears the pending load, pauses the slot renderer and reports a data change. On enter it
 * reverses those steps and applies the given flag as both the pending-load and select-mode state.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import com.tencent.gallerymanager.gallery.app.PageStateListener;
import com.tencent.gallerymanager.gallery.cluster.ImageItemSet;
import com.tencent.gallerymanager.gallery.scan.StorageRegistry;

class ActivityStateListener implements PageStateListener {
    final BaseAlbumPage page;

    ActivityStateListener(BaseAlbumPage page) {
        this.page = page;
    }

    @Override
    public void onExit() {
        page.addLoadFlag(1);
        page.isLoadPending = false;
        page.slotRenderer.pause();
        page.onDataChanged();
    }

    @Override
    public void onEnter(boolean setStartFlag) {
        page.slotRenderer.resume();
        page.slotRenderer.invalidate();
        page.removeLoadFlag(1);
        page.isLoadPending = setStartFlag;
        page.setSelectMode(setStartFlag);
        if (page.mediaSetHolder == null) {
            page.mediaSetHolder = StorageRegistry.getInstance(page.activity.getAndroidContext());
        }
        // needsRefresh is set before registering, so later enters skip registration until
        // something clears the flag again.
        if (!page.needsRefresh) {
            page.needsRefresh = true;
            if (page.mediaSet instanceof ImageItemSet) {
                ImageItemSet imageItemSet = (ImageItemSet) page.mediaSet;
                page.mediaSetHolder.register(page.activity.getAndroidContext(), imageItemSet,
                        imageItemSet.getBucketId());
            }
        }
        // An empty pager leaves nothing to select, so selection mode is dropped before edit mode
        // is updated.
        if (page.mediaPager.size() == 0 && page.slotView.inSelectionMode()) {
            page.slotView.leaveSelectionMode();
        }
        page.onEditModeChanged(setStartFlag);
    }
}
