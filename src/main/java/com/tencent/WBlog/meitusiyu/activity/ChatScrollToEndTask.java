/*
 * Runnable that moves the chat list selection to its end, reaching the activity through the emoji
 * handler.
 */
package com.tencent.WBlog.meitusiyu.activity;

class ChatScrollToEndTask implements Runnable {
	final ChatEmoHandler handler;

	ChatScrollToEndTask(ChatEmoHandler chatemohandler) {
		handler = chatemohandler;
	}

	public void run() {
		// Passes getCount(), one past the last row index.
		handler.activity.mContentListView.setSelection(handler.activity.mContentListView.getCount());
	}
}
