/*
 * Handles messages that resize the emoji panel of a TWChatActivity and, when the list has rows,
 * scrolls the chat list to its end after a short delay.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.os.Handler;
import android.os.Message;

class ChatEmoHandler extends Handler {
	final TWChatActivity activity;

	ChatEmoHandler(TWChatActivity twChatActivity) {
		activity = twChatActivity;
	}

	public void handleMessage(Message message) {
		// A message with what 1 and arg1 1 resets the height with false. With a non-empty list, it
		// then queues ChatScrollToEndTask for 100 ms later. Every other message resets with true,
		// but only when needShowEmoView() agrees.
		switch (message.what) {
		case 1:
			if (message.arg1 == 1) {
				activity.resetEmoViewHeight(false);
				if (activity.listData.size() > 0) {
					postDelayed(new ChatScrollToEndTask(this), 100L);
				}
			} else if (activity.needShowEmoView()) {
				activity.resetEmoViewHeight(true);
			}
			break;
		default:
			if (activity.needShowEmoView()) {
				activity.resetEmoViewHeight(true);
			}
			break;
		}
		super.handleMessage(message);
	}
}
