/*
 * Adapts the footer's load-more callback so a footer request runs the same dynamic-list load as
 * the scroll listener.
 */
package com.tencent.WBlog.meitusiyu.activity;

import com.tencent.meitusiyu.activity.view.LoadMoreCallback;

class DynamicLoadMoreListener
    implements LoadMoreCallback
{

    final TWMessageActivity activity;

    DynamicLoadMoreListener(TWMessageActivity twmessageactivity)
    {
        activity = twmessageactivity;
    }

    public void onLoadMore()
    {
        activity.onLoadMoreDynamic();
    }
}
