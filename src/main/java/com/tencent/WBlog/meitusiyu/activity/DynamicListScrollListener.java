/*
 * Triggers loading more dynamic-list entries when scrolling stops near the end of the list.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.widget.AbsListView;

class DynamicListScrollListener
    implements AbsListView.OnScrollListener
{

    final TWMessageActivity activity;

    DynamicListScrollListener(TWMessageActivity twmessageactivity)
    {
        activity = twmessageactivity;
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }

    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        if(i == 1)
            return;
        // Only the idle state (0) can load: with 20 rows, a last visible position of 18 or more
        // starts a load unless the footer item already reports loading; fling (2) does nothing.
        if(i == 0 && activity.listViewDynamic.getLastVisiblePosition() >= activity.listViewDynamic.getCount() - 2 && !activity.dynamicLastItem.isLoading())
            activity.onLoadMoreDynamic();
    }
}
