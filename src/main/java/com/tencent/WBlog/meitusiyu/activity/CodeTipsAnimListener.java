package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * The safe-code tip stays shown when its animation ends, until it is tapped or the page pauses.
 */
class CodeTipsAnimListener implements Animation.AnimationListener {
    final CodeTipsShower owner;
    final View tipView;

    CodeTipsAnimListener(CodeTipsShower owner, View tipView) {
        this.owner = owner;
        this.tipView = tipView;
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
