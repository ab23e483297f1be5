/*
 * Cancel action for the delete-location dialog. It only dismisses the dialog and leaves the
 * LocationView and its location unchanged.
 */
package com.tencent.meitusiyu.activity.view;

import android.content.DialogInterface;

class NegativeDeleteListener implements DialogInterface.OnClickListener {
	final LocationView locationView;

	NegativeDeleteListener(LocationView locationView) {
		this.locationView = locationView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
