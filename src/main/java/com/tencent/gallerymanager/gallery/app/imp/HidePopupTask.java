/*
 * Closes the top-most layer: a visible popup is hidden with its exit animation, and the owner is
 * dismissed only when no popup is showing.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.view.View;

class HidePopupTask implements Runnable {

    final GalleryBase owner;

    HidePopupTask(GalleryBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.popupView == null
                || owner.popupView.getVisibility() != View.VISIBLE) {
            owner.dismiss();
        } else {
            owner.popupView.setVisibility(View.GONE);
            owner.popupView.startAnimation(owner.popupExitAnimation);
        }
    }
}
