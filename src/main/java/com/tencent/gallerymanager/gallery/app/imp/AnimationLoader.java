/*
 * Lazily loads the hint and popup enter/exit animations into fields of the owning GalleryBase,
 * using the owner's Android context, so later show and hide code can start them.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.view.animation.AnimationUtils;

import com.tencent.meitusiyu.R;

class AnimationLoader implements Runnable {

    final GalleryBase owner;

    AnimationLoader(GalleryBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Each pair is reloaded together when either half is null, so once both halves of a pair
        // are set, later runs leave that pair alone.
        if (owner.hintEnterAnimation == null || owner.hintExitAnimation == null) {
            owner.hintEnterAnimation = AnimationUtils.loadAnimation(owner.activity.getAndroidContext(), R.anim.tw_on_screen_hint_enter);
            owner.hintExitAnimation = AnimationUtils.loadAnimation(owner.activity.getAndroidContext(), R.anim.tw_on_screen_hint_exit);
        }

        if (owner.popupEnterAnimation == null || owner.popupExitAnimation == null) {
            owner.popupEnterAnimation = AnimationUtils.loadAnimation(owner.activity.getAndroidContext(), R.anim.tw_popup_enter);
            owner.popupExitAnimation = AnimationUtils.loadAnimation(owner.activity.getAndroidContext(), R.anim.tw_popup_exit);
        }
    }
}
