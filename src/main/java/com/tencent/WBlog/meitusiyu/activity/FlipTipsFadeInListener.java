package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listener of the fade-in: the view stays shown when it ends.
 */
class FlipTipsFadeInListener implements Animation.AnimationListener {
    final FlipTipsShower owner;

    FlipTipsFadeInListener(FlipTipsShower owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
