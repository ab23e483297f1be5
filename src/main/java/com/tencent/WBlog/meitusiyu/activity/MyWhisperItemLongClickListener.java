/*
 * Long-press handler for the whisper list that shows the options whatever item was pressed.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;
import android.widget.AdapterView;

class MyWhisperItemLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final MyWhisperActivity activity;

  MyWhisperItemLongClickListener(MyWhisperActivity paramMyWhisperActivity)
  {
    this.activity = paramMyWhisperActivity;
  }
  
  @Override
  public boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.activity.showOptions();
    // Returning true consumes the long press, so no item click is also delivered.
    return true;
  }
}
