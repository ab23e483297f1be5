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
		// Opens the invite page, then closes the dialog.
		activity.toInvitePage();
		dialog.dismiss();
	}
}
