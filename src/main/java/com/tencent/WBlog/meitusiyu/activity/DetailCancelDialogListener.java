/*
 * Dialog click listener for the detail screen that does nothing when its button is clicked.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;

class DetailCancelDialogListener implements android.content.DialogInterface.OnClickListener {
	final TWDetailActivity activity;

	DetailCancelDialogListener(TWDetailActivity twdetailactivity) {
		activity = twdetailactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
	}
}
