package com.tencent.WBlog.meitusiyu.activity;

import com.tencent.meitusiyu.R;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

/**
 * Shows a toast for the share outcome, then always finishes the activity: on success, failure or a
 * null result.
 */
class ShareResultCallback implements HttpCallback {
	final TWBaseShareActivity activity;

    ShareResultCallback(TWBaseShareActivity act) {
		super();
		this.activity = act;
	}
	@Override
	public void onResult(Object object) {
		if (object != null) {
			ModelResult result = (ModelResult) object;
			if (result.isSuccess()) {
				activity.showToast(true);
			} else {
				String emessage = result.getError_message();
				activity.showToast(false, emessage);
				// An expired token also reopens the weibo authorisation UI.
				if (result.isExpires()) {
					activity.showWeiboAuthUi();
				}
			}
		} else {
			// A null result is reported as an internal SDK error.
			String str = activity.getResources().getString(R.string.tw_share_weibo_inner_sdk_error);
			activity.showToast(false, str);

		}
		activity.finish();
	}
}
