package com.tencent.gallerymanager.gallery.ui.imp;

import android.view.animation.Animation;

/**
 * Hears the panel's animation: when its exit ends the panel is dismissed.
 */
class PanelAnimationListener implements Animation.AnimationListener {
    final PanelAnimator owner;

    PanelAnimationListener(PanelAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
