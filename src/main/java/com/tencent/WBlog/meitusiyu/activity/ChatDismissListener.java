package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;
import android.content.Intent;

class ChatDismissListener implements DialogInterface.OnDismissListener {
	final TWChatActivity activity;
	ChatDismissListener(TWChatActivity act) {
		super();
		this.activity = act;
	}
	@Override
	public void onDismiss(DialogInterface arg0) {
		// Closing the dialog without going to invite (back, or a cancel) gives up the chat: the
		// local conversation is deleted and the chat screen finishes.
		Intent delChatGroupIntent = new Intent("delete_chat_group_local");
		delChatGroupIntent.putExtra("siyuId",activity.whisperData.siyuId);
		delChatGroupIntent.putExtra("siyuUserId", activity.whisperData.targetUserId);
		delChatGroupIntent.putExtra("position", -1);
		activity.app.handleIntent(delChatGroupIntent);
		activity.finish();
	}
	

}
