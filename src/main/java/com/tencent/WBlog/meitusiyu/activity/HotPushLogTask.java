/*
 * Runnable that reads the "push" byte extra from the launching intent and adds a BossLog entry for
 * two push types.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.Intent;

import com.tencent.meitusiyu.logreport.BossLog;

class HotPushLogTask implements Runnable {
	final TWHotWisperActivity activity;

	HotPushLogTask(TWHotWisperActivity twhotwisperactivity) {
		activity = twhotwisperactivity;
	}

	public void run() {
		Intent intent = activity.getIntent();
		// Without extras, nothing is logged; a missing "push" extra reads as 0, which matches
		// neither branch.
		if (intent != null && intent.getExtras() != null) {
			byte pushType = intent.getByteExtra("push", (byte) 0);
			// Type 5 gives op 6003, type 4 gives op 6002, and any other value adds no log.
			if (pushType == 5) {
				BossLog log = new BossLog();
				log.op = 6003;
				activity.app.getLogReporter().addLog(log);
			} else if (pushType == 4) {
				BossLog log = new BossLog();
				log.op = 6002;
				activity.app.getLogReporter().addLog(log);
			}
		}
	}
}
