package com.tencent.WBlog.meitusiyu.activity;

import android.app.Dialog;
import android.view.View;

class InviteClickListener implements View.OnClickListener {
	final TWChatActivity activity;
	final Dialog dialog;

    InviteClickListener(TWChatActivity act, Dialog dia) {
		super();
		this.activity = act;
		this.dialog = dia;
	}
    @Override
	public void onClick(View v) {
		// Opens the invite page, then closes the dialog. The conversation stays: the dismiss
		// listener, which gives the chat up, is taken off first.
		activity.toInvitePage();
		dialog.setOnDismissListener(null);
		dialog.dismiss();
	}
}
