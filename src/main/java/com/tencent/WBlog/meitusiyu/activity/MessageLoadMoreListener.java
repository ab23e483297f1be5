/*
 * Adapts the chat footer's load-more callback so a footer request runs the same message load as
 * the scroll listener.
 */
package com.tencent.WBlog.meitusiyu.activity;

import com.tencent.meitusiyu.activity.view.LoadMoreCallback;

class MessageLoadMoreListener
    implements LoadMoreCallback
{

    final TWMessageActivity activity;

    MessageLoadMoreListener(TWMessageActivity twmessageactivity)
    {
        activity = twmessageactivity;
    }

    public void onLoadMore()
    {
        activity.onLoadMoreMessage();
    }
}
