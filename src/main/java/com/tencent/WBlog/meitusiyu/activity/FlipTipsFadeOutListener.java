/*
 * Animation listener for a FlipTipsFadeOut: when the fade-out finishes, the owner's tip view is
 * hidden, while start and repeat do nothing.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the flip tip when its fade-out ends.
 */
class FlipTipsFadeOutListener implements Animation.AnimationListener {
    final FlipTipsFadeOut owner;

    FlipTipsFadeOutListener(FlipTipsFadeOut owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the tip also gives up its layout space once faded.
        owner.tipView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
