package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;

import com.tencent.meitusiyu.R;

/**
 * Footer click handler that starts one more around-load with the saved position, unless a load is
 * already running or all data is loaded.
 */
class TWAroundLoadMoreClickListener
  implements View.OnClickListener
{
  final TWAroundActivity activity;

  TWAroundLoadMoreClickListener(TWAroundActivity paramTWAroundActivity)
  {
    this.activity = paramTWAroundActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if ((this.activity.isLoading) || (this.activity.isLoadAllData)) {
      return;
    }
    // Set before sending, so repeated taps are ignored until isLoading is reset.
    this.activity.isLoading = true;
    this.activity.sendLoadAroundBroadcast(this.activity.lastLatitude, this.activity.lastLongittude, this.activity.lastWid, 10);
    this.activity.lastItem.setText(this.activity.getResources().getString(R.string.tw_list_item_last_load));
  }
}
