/*
 * Dialog click listener that sends a "mission_report_whisper" intent with type 1 to the
 * application and then dismisses the dialog.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;
import android.content.Intent;

class WhisperReportBadUserListener implements DialogInterface.OnClickListener {
	final TWDetailActivity activity;

	WhisperReportBadUserListener(TWDetailActivity twdetailactivity) {
		activity = twdetailactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		Intent intent = new Intent("mission_report_whisper");
		// The "baduser" and "wid" extras are filled from whisperData's sizeBytes and imageId.
		intent.putExtra("baduser", activity.whisperData.sizeBytes);
		intent.putExtra("wid", activity.whisperData.imageId);
		intent.putExtra("type", (byte) 1);
		activity.app.handleIntent(intent);
		dialoginterface.dismiss();
	}
}
