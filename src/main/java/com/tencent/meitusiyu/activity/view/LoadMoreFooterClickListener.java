/*
 * Click listener for the footer that calls onLoadMore only when a callback is set and the footer
 * is not already loading, so repeated taps during a load do nothing.
 */
package com.tencent.meitusiyu.activity.view;

import android.view.View;

class LoadMoreFooterClickListener implements View.OnClickListener {
    
    final LoadMoreFooter footer;
    
    LoadMoreFooterClickListener(LoadMoreFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        if (footer.loadMoreListener != null && !footer.loading) {
            footer.loadMoreListener.onLoadMore();
        }
    }
}
