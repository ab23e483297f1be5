/*
 * Dialog click listener for the detail screen whose click handler has no effect.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;

class DetailEmptyDialogListener implements DialogInterface.OnClickListener {
	final TWDetailActivity activity;

	DetailEmptyDialogListener(TWDetailActivity twdetailactivity) {
		activity = twdetailactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
	}
}
