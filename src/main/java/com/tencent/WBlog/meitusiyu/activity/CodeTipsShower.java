/*
 * Runnable that shows the code tip on the home page. It makes the view visible, attaches the click
 * listener that opens settings, and plays tips_anim with a CodeTipsAnimListener bound to the same
 * view.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.meitusiyu.R;

class CodeTipsShower implements Runnable
{
  final TwisperHomePage page;

  CodeTipsShower(TwisperHomePage paramTwisperHomePage)
  {
    this.page = paramTwisperHomePage;
  }
  
  @Override
  public void run()
  {
    final View localView = this.page.findViewById(R.id.code_tips);
    localView.setVisibility(0);
    // A view's findViewById checks its own id first, so this lookup returns localView itself.
    localView.findViewById(R.id.code_tips).setOnClickListener(new CodeTipsClickListener(this, localView));
    Animation localAnimation = AnimationUtils.loadAnimation(this.page, R.anim.tips_anim);
    localAnimation.setAnimationListener(new CodeTipsAnimListener(this, localView));
    localView.startAnimation(localAnimation);
  }
}
