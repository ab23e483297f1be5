/*
 * Tap handler that hides the flip tip at once (8 is View.GONE); a pending FlipTipsFadeOut then
 * finds it not visible and skips its animation.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;

class FlipTipsClickListener
  implements View.OnClickListener
{
  final FlipTipsShower parent;
  final View tipView;

  FlipTipsClickListener(FlipTipsShower paramFlipTipsShower, View paramView)
  {
    this.parent = paramFlipTipsShower;
    this.tipView = paramView;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.tipView.setVisibility(8);
  }
}
