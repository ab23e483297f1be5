package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * The shake tip shows for the length of its animation and is hidden when it ends.
 */
class ShakeHandsAnimListener implements Animation.AnimationListener {
    final ShakeHandsTipsShower owner;
    final View tipView;

    ShakeHandsAnimListener(ShakeHandsTipsShower owner, View tipView) {
        this.owner = owner;
        this.tipView = tipView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        tipView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
