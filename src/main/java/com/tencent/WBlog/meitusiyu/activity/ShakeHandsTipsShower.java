/*
 * Runnable that makes the shake-hands tip visible and plays tips_anim on it with a
 * ShakeHandsAnimListener bound to the view; unlike the code tip, no click listener is set here.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.meitusiyu.R;

class ShakeHandsTipsShower implements Runnable
{
  final TwisperHomePage page;

  ShakeHandsTipsShower(TwisperHomePage paramTwisperHomePage)
  {
    this.page = paramTwisperHomePage;
  }
  
  @Override
  public void run()
  {
    final View localView = this.page.findViewById(R.id.shake_hands_tips);
    localView.setVisibility(0);
    Animation localAnimation = AnimationUtils.loadAnimation(this.page, R.anim.tips_anim);
    localAnimation.setAnimationListener(new ShakeHandsAnimListener(this, localView));
    localView.startAnimation(localAnimation);
  }
}
