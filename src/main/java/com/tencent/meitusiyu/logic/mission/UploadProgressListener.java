/*
 * Receives upload progress for a PostWhisperMission upload and only logs each uploaded and total
 * pair when logging is enabled.
 */
package com.tencent.meitusiyu.logic.mission;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.http.util.ProgressCallback;

class UploadProgressListener implements ProgressCallback {

	final PostWhisperMission owner;

	UploadProgressListener(PostWhisperMission mission) {
		owner = mission;
	}

	@Override
	public void onProgress(long uploaded, long total) {
		if (Logger.isEnabled())
			Logger.log("PostSiyu",
					("upload -" + uploaded + " total: " + total));
	}

}
