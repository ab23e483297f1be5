package com.tencent.WBlog.meitusiyu.activity;

/**
 * Makes the around page's lastLinear footer visible (0 is View.VISIBLE) when run.
 */
class TWAroundShowLastRunnable
  implements Runnable
{
  final TWAroundActivity activity;

  TWAroundShowLastRunnable(TWAroundActivity paramTWAroundActivity)
  {
    this.activity = paramTWAroundActivity;
  }
  
  @Override
  public void run()
  {
    this.activity.lastLinear.setVisibility(0);
  }
}
