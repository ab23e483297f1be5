/*
 * Static helpers that post app-local broadcasts and set or read an "excp" boolean extra marking an
 * Intent as carrying a failure.
 */
package com.tencent.meitusiyu.logic;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.common.util.Logger;

public class MissionUtil {

	/**
	 * 发起通知
	 */
	public static void sendLocalBroadcast(Intent note) {
		try {
			// Anything thrown while getting the manager or sending is caught and logged, so a
			// broadcast that cannot be sent is dropped without telling the caller.
			LocalBroadcastManager.getInstance(null).sendBroadcast(note);
		} catch (Exception e) {
			Logger.debug("MissionUtil Notify not problly inited...", e);
		}
	}

	public static boolean hasException(Intent intent) {
		// Returns false for a null Intent or one never marked. It reads back exactly the flag that
		// markException sets.
		return intent != null ? intent.getBooleanExtra("excp", false) : false;
	}

	public static void markException(Intent intent) {
		if (intent != null) {
			intent.putExtra("excp", true);
		}
	}
}
