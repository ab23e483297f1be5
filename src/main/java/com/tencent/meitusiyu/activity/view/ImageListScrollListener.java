/*
 * Scroll listener for ImageListView that acts only on scroll-state changes: a touch scroll calls
 * onFinish on the list's load-more listener, and coming to rest may trigger loadMore and then runs
 * the list's data-changed hook.
 */
package com.tencent.meitusiyu.activity.view;

import android.widget.AbsListView;

import com.tencent.common.util.Logger;

class ImageListScrollListener implements android.widget.AbsListView.OnScrollListener {
    
    final ImageListView list;
    
    ImageListScrollListener(ImageListView list) {
        this.list = list;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only touch-driven scrolling notifies the listener; the FLING state matches neither
        // branch.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            if (list.loadMoreListener != null) {
                list.loadMoreListener.onFinish();
            }
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Near-end test: with getCount() at 20 the threshold is 18, so loadMore fires once the
            // last visible position is 18 or 19.
            if (list.getLastVisiblePosition() >= list.getCount() - 2) {
                // 触发加载更多
                list.loadMore();
            }
            
            // onIdle
            list.onDataChangedHook();
        }
        // This logs every state change, FLING included.
        Logger.log("ImageListView", "scrollState:" + scrollState +
                " getLastVisiblePosition:" + list.getLastVisiblePosition() +
                " getCount:" + list.getCount());
    }

    /**
     * Per-frame scroll events are not used; all work happens on state changes.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }
}
