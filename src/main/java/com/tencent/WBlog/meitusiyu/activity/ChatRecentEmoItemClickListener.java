/*
 * Item click listener that passes the clicked index in the recent-emoji list to the chat
 * activity's clickRecentEmos.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;
import android.widget.AdapterView;

class ChatRecentEmoItemClickListener implements AdapterView.OnItemClickListener {
	final TWChatActivity activity;

	ChatRecentEmoItemClickListener(TWChatActivity twChatActivity) {
		activity = twChatActivity;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		activity.clickRecentEmos(i);
	}
}
