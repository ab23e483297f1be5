/*
 * Dialog click listener that only dismisses the dialog it belongs to.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;

class DetailDismissDialogListener implements android.content.DialogInterface.OnClickListener {
	final TWDetailActivity activity;

	DetailDismissDialogListener(TWDetailActivity twdetailactivity) {
		activity = twdetailactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
