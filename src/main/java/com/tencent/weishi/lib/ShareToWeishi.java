/*
 * Starts a fixed activity in another app by explicit component, passing the user and token fields
 * as intent extras.
 */
package com.tencent.weishi.lib;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

public class ShareToWeishi {
	private static final String LAUNCH_WEISHI = "com.tencent.weishi.activity.WeiboLaunchActivity";
	private static final String WEISHI_PACKAGENAME = "com.tencent.weishi";

	public String token;
	public String user;

	public void launchWeishi(Activity activity, int requestCode) {

		ComponentName componentName = new ComponentName(WEISHI_PACKAGENAME, LAUNCH_WEISHI);
		Intent intent = new Intent();

		intent.putExtra("user", user);
		intent.putExtra("token", token);
		intent.setComponent(componentName);

		// The result reaches the caller's onActivityResult with this requestCode; a missing target
		// app makes Android throw ActivityNotFoundException.
		activity.startActivityForResult(intent, requestCode);

	}

}
