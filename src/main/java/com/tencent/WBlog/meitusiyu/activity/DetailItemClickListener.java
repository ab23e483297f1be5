/*
 * Forwards a tap on a row of the list to the message activity, which opens the detail page for
 * that row's position.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;
import android.widget.AdapterView;

class DetailItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final TWMessageActivity activity;

    DetailItemClickListener(TWMessageActivity twmessageactivity)
    {
        activity = twmessageactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        activity.jumpToDetailPage(i);
    }
}
