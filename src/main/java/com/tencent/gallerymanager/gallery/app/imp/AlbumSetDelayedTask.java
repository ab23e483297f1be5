package com.tencent.gallerymanager.gallery.app.imp;

import android.os.Bundle;

import com.tencent.gallerymanager.gallery.anim.StateTransitionAnimation;
import com.tencent.gallerymanager.gallery.util.GalleryConstants;

/**
 * Switches the folder page to the other tab of the picker: the camera folder's pictures grouped
 * by date (tab 0), sliding in from the left. Posted by the tab's click; runs only while the page is
 * on top.
 */
class AlbumSetDelayedTask implements Runnable {
    final AlbumSetPage page;

    AlbumSetDelayedTask(AlbumSetPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        Gallery.setCurrentTab(page.activity.getAndroidContext(), Gallery.TAB_DCIM_ALBUM);
        // Works on a copy, so this page's own data keeps its path.
        Bundle bundle = new Bundle(page.getData());
        bundle.putString("media-path", "/cluster/{/local/image/" + GalleryConstants.cameraBucketId + "}/mytime");
        bundle.putBoolean("disable_up_down_anim", true);
        StateTransitionAnimation.tabDirection = StateTransitionAnimation.TabDirection.LeftToRight;
        if (page.activity.getStateManager().getTopState() == page) {
            page.activity.getStateManager().switchState(page, PopupOwner.class, bundle);
        }
    }
}
