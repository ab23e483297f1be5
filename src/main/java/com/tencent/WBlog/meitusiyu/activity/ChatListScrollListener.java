/*
 * Scroll listener for the chat list. Dragging hides the keyboard and emoji panel. When scrolling
 * stops at the top, it loads older records. When the bottom is visible, it clears the new-message
 * tip.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;
import android.widget.AbsListView;

class ChatListScrollListener implements AbsListView.OnScrollListener {
	final TWChatActivity activity;

	ChatListScrollListener(TWChatActivity twChatActivity) {
		activity = twChatActivity;
	}

	public void onScrollStateChanged(AbsListView abslistview, int i) {
		if (i == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			// Hiding is delayed 50 ms through the activity handler and rechecked inside
			// ChatHideKeyboardTask.
			activity.mHandler.postDelayed(new ChatHideKeyboardTask(this), 50L);
			if (activity.getEmoPanelStatus()) {
				activity.emoPanelToggle(false);
			}
		} else if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// lastItemIsLoading blocks a second load while one is running; setLastItemState(true)
			// marks a load as started.
			if (activity.mContentListView.getFirstVisiblePosition() == 0 && !activity.lastItemIsLoading) {
				activity.loadChatRecord("pull_siyu_chat_local");
				activity.setLastItemState(true);
			}
			int shownCount = activity.mContentListView.getLastVisiblePosition() + 1;
			int totalCount = activity.mContentListView.getCount();
			// Example: with 20 rows and last visible index 19, shownCount is 20, which equals the
			// total, so the tip is hidden.
			if (shownCount == totalCount) {
				activity.txtNewMsgTips.setVisibility(View.GONE);
			}
		}
	}

	public void onScroll(AbsListView abslistview, int i, int j, int k) {
	}
}
