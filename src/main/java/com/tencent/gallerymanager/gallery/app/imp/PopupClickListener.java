/*
 * On any click, hides the owner's popup with its exit animation; it does nothing when the popup is
 * absent or not visible, so repeated clicks have no further effect.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.view.View;

class PopupClickListener implements View.OnClickListener {

    final GalleryBase owner;

    PopupClickListener(GalleryBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        v.getId();
        if (owner.popupView == null
                || owner.popupView.getVisibility() != View.VISIBLE) {
            return;
        }

        owner.popupView.setVisibility(View.GONE);
        owner.popupView.startAnimation(owner.popupExitAnimation);
    }
}
