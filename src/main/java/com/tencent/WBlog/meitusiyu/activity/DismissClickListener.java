package com.tencent.WBlog.meitusiyu.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Only closes the given dialog.
 */
class DismissClickListener implements View.OnClickListener {
	final TWChatActivity activity;
	final Dialog dialog;

    DismissClickListener(TWChatActivity act, Dialog dia) {
		super();
		this.activity = act;
		this.dialog = dia;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
