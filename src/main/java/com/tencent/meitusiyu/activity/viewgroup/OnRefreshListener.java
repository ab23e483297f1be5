package com.tencent.meitusiyu.activity.viewgroup;

/**
 * Told by PullToRefreshBase when the list was pulled down at its top, or up at its end, far enough
 * and released.
 */
public interface OnRefreshListener {

    void onPullDownToRefresh(PullToRefreshBase refreshView);

    void onPullUpToRefresh(PullToRefreshBase refreshView);
}
