/*
 * Runnable that selects the last row of the chat list, reaching the list through the new-message
 * tip listener.
 */
package com.tencent.WBlog.meitusiyu.activity;

class ChatScrollToBottomTask implements Runnable {
	final ChatNewMsgTipsClickListener activity;

	ChatScrollToBottomTask(ChatNewMsgTipsClickListener chatnewmsgtipsclicklistener) {
		activity = chatnewmsgtipsclicklistener;
	}

	public void run() {
		// Index is adapter count minus one; with an empty adapter this argument is -1.
		activity.activity.mContentListView.setSelection(activity.activity.mContentListView.getAdapter().getCount() - 1);
	}
}
