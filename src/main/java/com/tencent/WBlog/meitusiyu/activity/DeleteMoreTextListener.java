package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;

class DeleteMoreTextListener implements DialogInterface.OnClickListener {
	final TWChatActivity activity;

    DeleteMoreTextListener(TWChatActivity act) {
		super();
		this.activity = act;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Text is deleted before the dialog closes.
		activity.deleteMoreText();
		dialog.dismiss();
	}
}
