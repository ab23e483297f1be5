/*
 * Runnable that shows the home page's error bar with the fading_in animation, passing this shower
 * to ErrorRefreshAnimListener, and makes a tap on the bar hide it and refresh mHomeView.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.meitusiyu.R;

class ErrorRefreshShower implements Runnable
{
  final TwisperHomePage page;

  ErrorRefreshShower(TwisperHomePage paramTwisperHomePage)
  {
    this.page = paramTwisperHomePage;
  }
  
  @Override
  public void run()
  {
    View localView = this.page.findViewById(R.id.tw_error_refresh);
    // 0 is View.VISIBLE.
    localView.setVisibility(0);
    Animation localAnimation = AnimationUtils.loadAnimation(this.page, R.anim.fading_in);
    localAnimation.setAnimationListener(new ErrorRefreshAnimListener(this));
    localView.startAnimation(localAnimation);
    localView.setOnClickListener(new ErrorRefreshClickListener(this));
  }
}
