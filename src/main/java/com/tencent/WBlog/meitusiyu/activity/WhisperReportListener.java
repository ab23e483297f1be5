/*
 * Dialog click listener that reports the comment stored as currentBean by handing a
 * "mission_report_whisper" intent with type 2 to the application.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;
import android.content.Intent;

class WhisperReportListener implements android.content.DialogInterface.OnClickListener {
	final TWDetailActivity activity;

	WhisperReportListener(TWDetailActivity twdetailactivity) {
		activity = twdetailactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		Intent intent = new Intent("mission_report_whisper");
		// baduser and wid carry the comment's userId and commentId.
		intent.putExtra("baduser", activity.currentBean.userId);
		intent.putExtra("wid", activity.currentBean.commentId);
		intent.putExtra("type", (byte) 2);
		activity.app.handleIntent(intent);
	}
}
