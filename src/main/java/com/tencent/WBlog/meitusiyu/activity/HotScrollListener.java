/*
 * Pauses the hot list adapter's loading while the user touches or flings the list and resumes it
 * when scrolling ends.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.widget.AbsListView;

class HotScrollListener implements AbsListView.OnScrollListener
{

    final TWHotWisperActivity activity;

    HotScrollListener(TWHotWisperActivity tweewhotwisperactivity)
    {
        activity = tweewhotwisperactivity;
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }

    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        // Idle (0) first asks the activity to load more, then shares the default branch; touch (1)
        // and fling (2) only stop loading, and any other state resumes it.
        switch(i)
        {
        case 0:
            activity.autoLoadMore();
            // falls through: loading resumes once scrolling has stopped
        default:
            activity.hot_adapter.startLoading();
            activity.hot_adapter.notifyDataSetChanged();
            break;

        case 1:
            activity.hot_adapter.stopLoading();
            break;

        case 2:
            activity.hot_adapter.stopLoading();
            break;
        }
    }
}
