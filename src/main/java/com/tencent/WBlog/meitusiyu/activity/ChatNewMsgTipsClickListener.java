/*
 * Click listener for the new-message tip. It hides the tip, then scrolls the chat list to its last
 * row 800 ms later.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;

class ChatNewMsgTipsClickListener implements android.view.View.OnClickListener {
	final TWChatActivity activity;

	ChatNewMsgTipsClickListener(TWChatActivity twChatActivity) {
		activity = twChatActivity;
	}

	public void onClick(View view) {
		activity.txtNewMsgTips.setVisibility(View.GONE);
		activity.txtNewMsgTips.postDelayed(new ChatScrollToBottomTask(this), 800L);
	}
}
