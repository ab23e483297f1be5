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
		// Any dismissal, including a cancel, deletes the local chat group and finishes the chat
		// screen.
		Intent delChatGroupIntent = new Intent("delete_chat_group_local");
		delChatGroupIntent.putExtra("siyuId",activity.whisperData.siyuId);
		delChatGroupIntent.putExtra("siyuUserId", activity.whisperData.siyuUserId);
		delChatGroupIntent.putExtra("position", -1);
		activity.app.sendMission(delChatGroupIntent);
		activity.finish();
	}
	

}
