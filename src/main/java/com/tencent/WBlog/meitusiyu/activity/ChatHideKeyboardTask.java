/*
 * Runnable that hides the soft keyboard for the chat input field, but only if it is currently
 * showing.
 */
package com.tencent.WBlog.meitusiyu.activity;

class ChatHideKeyboardTask implements Runnable {
	/**
	 * Holds the scroll listener, not the activity itself; activity.activity reaches the
	 * TWChatActivity.
	 */
	final ChatListScrollListener activity;

	ChatHideKeyboardTask(ChatListScrollListener chatlistscrolllistener) {
		activity = chatlistscrolllistener;
	}

	public void run() {
		if (com.tencent.common.util.KeyboardUtils.isKeyboardActive(activity.activity, activity.activity.mInput)) {
			com.tencent.common.util.KeyboardUtils.hideKeyboard(activity.activity, activity.activity.mInput);
		}
	}
}
