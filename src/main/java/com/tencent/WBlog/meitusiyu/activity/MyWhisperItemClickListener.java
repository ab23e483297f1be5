/*
 * Item click handler for the whisper list that opens the detail page for the tapped entry.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;

class MyWhisperItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MyWhisperActivity activity;

  MyWhisperItemClickListener(MyWhisperActivity paramMyWhisperActivity)
  {
    this.activity = paramMyWhisperActivity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The adapter item is cast to WhisperImageBean; any other item type throws ClassCastException,
    // and a null item is passed on as null.
    this.activity.jumpToDetailPage((WhisperImageBean) paramAdapterView.getItemAtPosition(paramInt));
  }
}
