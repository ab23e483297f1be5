/*
 * Requests the next 10 hot items after the activity's stored last id and timestamp, then sets the
 * footer item's text to the tw_list_item_last_load string.
 */
package com.tencent.WBlog.meitusiyu.activity;

import com.tencent.meitusiyu.R;

class LoadLastItemTask
    implements Runnable
{

    final TWHotWisperActivity activity;

    LoadLastItemTask(TWHotWisperActivity tweewhotwisperactivity)
    {
        activity = tweewhotwisperactivity;
    }

    public void run()
    {
        activity.sendLoadHotBroadcast(activity.lastWid, activity.lastimestamp, 10);
        activity.lastItem.setText(activity.getResources().getString(R.string.tw_list_item_last_load));
    }
}
