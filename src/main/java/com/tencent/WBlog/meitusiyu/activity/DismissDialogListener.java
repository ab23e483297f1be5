package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;

/**
 * Closes the dialog whichever button was pressed.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
	final TWChatActivity activity;

    DismissDialogListener(TWChatActivity act) {
		super();
		this.activity = act;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}
}
