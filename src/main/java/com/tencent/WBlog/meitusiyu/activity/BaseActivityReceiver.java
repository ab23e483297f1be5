package com.tencent.WBlog.meitusiyu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards every broadcast to handleIntent except "mission_total_exit", which finishes the
 * activity instead.
 */
class BaseActivityReceiver extends BroadcastReceiver {
	final BaseActivity activity;

	BaseActivityReceiver(BaseActivity act) {
		super();
		this.activity = act;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		/**
		 * 控制退出整个App
		 */
		if (intent.getAction().equals("mission_total_exit")) {
			activity.finish();
		}
		else {
			activity.handleIntent(intent);
		}
	}
}
