/*
 * Runnable that shows the flip tip: it records the tip as shown, reveals it with a fade-in, makes
 * a tap hide it, and schedules FlipTipsFadeOut on the page's handler.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.data.TipsManager;

class FlipTipsShower implements Runnable
{
  final TwisperHomePage page;

  FlipTipsShower(TwisperHomePage paramTwisperHomePage)
  {
    this.page = paramTwisperHomePage;
  }
  
  @Override
  public void run()
  {
    // The tip is recorded under the key "flip_show" before anything is displayed.
    TipsManager.getInstance().markTipShown("flip_show");
    View localView = this.page.findViewById(R.id.tw_flip_tips);
    localView.setVisibility(0);
    localView.setOnClickListener(new FlipTipsClickListener(this, localView));
    Animation localAnimation = AnimationUtils.loadAnimation(this.page, R.anim.fading_in);
    localAnimation.setAnimationListener(new FlipTipsFadeInListener(this));
    localView.startAnimation(localAnimation);
    // hide the tip again after five seconds
    this.page.mHandler.postDelayed(new FlipTipsFadeOut(this, localView), 5000L);
  }
}
