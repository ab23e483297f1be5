/*
 * Scroll listener for the detail comment list. It shows a scroll-to-top control below the first
 * row, loads more comments when scrolling stops near the end, and clears the keyboard and emoji
 * panel when the user scrolls.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;
import android.widget.AbsListView;

class DetailListScrollListener implements AbsListView.OnScrollListener {
	final TWDetailActivity activity;

	DetailListScrollListener(TWDetailActivity twdetailactivity) {
		activity = twdetailactivity;
	}

	public void onScroll(AbsListView abslistview, int i, int j, int k) {
		// i is the first visible row index. Visibility is changed only when it differs, which
		// avoids redundant layout requests on every scroll callback.
		if (i > 0 && activity.viewScrollTop.getVisibility() != View.VISIBLE) {
			activity.viewScrollTop.setVisibility(View.VISIBLE);
		} else if (i <= 0 && activity.viewScrollTop.getVisibility() != View.GONE) {
			activity.viewScrollTop.setVisibility(View.GONE);
		}
	}

	public void onScrollStateChanged(AbsListView abslistview, int i) {
		switch (i) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Near the end means within the last two rows: with 12 rows, a last visible index of
			// 10 or 11 triggers loadMore.
			if (activity.commentListView.getLastVisiblePosition() >= activity.commentListView.getCount() - 2) {
				activity.loadMore();
			}
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			// Both fling and touch scroll focus the input, hide the keyboard and close an open
			// emoji panel.
			activity.mBottomInputPanel.focusInputAndHideKeyboard();
			if (activity.mBottomInputPanel.isEmoPanelShowing()) {
				activity.mBottomInputPanel.setEmoPanelVisible(false);
			}
			break;
		default:
			break;
		}
	}
}
