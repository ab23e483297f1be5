/*
 * Delayed task that fades out the flip tip with the fading_out animation, handing itself to
 * FlipTipsFadeOutListener.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.meitusiyu.R;

class FlipTipsFadeOut implements Runnable
{
  final FlipTipsShower parent;
  final View tipView;

  FlipTipsFadeOut(FlipTipsShower paramFlipTipsShower, View paramView)
  {
    this.parent = paramFlipTipsShower;
    this.tipView = paramView;
  }
  
  @Override
  public void run()
  {
    // The fade is skipped when the tip is no longer visible (0 is View.VISIBLE), for example after
    // a tap already hid it during the delay.
    if (this.tipView.getVisibility() == 0)
    {
      Animation localAnimation = AnimationUtils.loadAnimation(this.parent.page, R.anim.fading_out);
      localAnimation.setAnimationListener(new FlipTipsFadeOutListener(this));
      this.tipView.startAnimation(localAnimation);
    }
  }
}
