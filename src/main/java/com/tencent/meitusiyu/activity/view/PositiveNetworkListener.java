/*
 * Confirm action for the network prompt. It opens the system wireless settings screen, started
 * from the context of the stored LocationView.
 */
package com.tencent.meitusiyu.activity.view;

import android.content.DialogInterface;
import android.content.Intent;

class PositiveNetworkListener implements DialogInterface.OnClickListener {
	final LocationView locationView;

	PositiveNetworkListener(LocationView locationView) {
		this.locationView = locationView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent settingIntent = new Intent("android.settings.WIRELESS_SETTINGS");
		locationView.getContext().startActivity(settingIntent);
	}
}
