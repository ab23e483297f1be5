/*
 * Runnable that calls the chat activity's initEmoLayout when it runs.
 */
package com.tencent.WBlog.meitusiyu.activity;

class ChatInitEmoLayoutTask implements Runnable {
	final TWChatActivity activity;

	ChatInitEmoLayoutTask(TWChatActivity twChatActivity) {
		activity = twChatActivity;
	}

	public void run() {
		activity.initEmoLayout();
	}
}
