package com.tencent.WBlog.meitusiyu.activity;

import com.tencent.meitusiyu.R;

/**
 * Task that sends another around-load with the saved latitude, longitude and wid, then sets the
 * footer text to tw_list_item_last_load.
 */
class TWAroundLoadLastRunnable
  implements Runnable
{
  final TWAroundActivity activity;

  TWAroundLoadLastRunnable(TWAroundActivity paramTWAroundActivity)
  {
    this.activity = paramTWAroundActivity;
  }
  
  @Override
  public void run()
  {
    // Unlike the load-more click, this neither checks nor sets isLoading.
    this.activity.sendLoadAroundBroadcast(this.activity.lastLatitude, this.activity.lastLongittude, this.activity.lastWid, 10);
    this.activity.lastItem.setText(this.activity.getResources().getString(R.string.tw_list_item_last_load));
  }
}
