/*
 * Click listener that closes the chat activity's emoji panel by calling emoPanelToggle with false.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;

class ChatEmoPanelCloseListener implements View.OnClickListener {
	final TWChatActivity activity;

	ChatEmoPanelCloseListener(TWChatActivity twChatActivity) {
		activity = twChatActivity;
	}

	public void onClick(View view) {
		activity.emoPanelToggle(false);
	}
}
