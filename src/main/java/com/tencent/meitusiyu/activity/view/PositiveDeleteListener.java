/*
 * Confirm action for the delete-location dialog. It clears the location through
 * LocationView.resetLocation and leaves closing the dialog to the dialog.
 */
package com.tencent.meitusiyu.activity.view;

import android.content.DialogInterface;

class PositiveDeleteListener implements DialogInterface.OnClickListener {
	final LocationView locationView;

	PositiveDeleteListener(LocationView locationView) {
		this.locationView = locationView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		locationView.resetLocation();
	}
}
