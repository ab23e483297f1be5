package com.tencent.WBlog.meitusiyu.activity;

import android.content.Intent;

import com.tencent.meitusiyu.R;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.Authorize;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;

/**
 * Handles the SSO auth outcome. Every path unregisters the activity from AuthHelper so the
 * registration is not left behind.
 */
class WeiboAuthListener implements OnAuthListener {
	final TWBaseShareActivity activity;

    WeiboAuthListener(TWBaseShareActivity act) {
		super();
		this.activity = act;
	}
	
	@Override
	public void onWeiboVersionMisMatch() {
		String str = activity.getResources().getString(R.string.tw_share_weibo_version_notmatch);
		activity.showToast(false, str);
		AuthHelper.unregister(activity);
		// Falls back to the Authorize activity after the toast.
		Intent i = new Intent(activity, Authorize.class);
		activity.startActivity(i);
	}

	@Override
	public void onWeiBoNotInstalled() {
		String str = activity.getResources().getString(R.string.tw_share_weibo_notinstall);
		activity.showToast(false, str);
		AuthHelper.unregister(activity);
	}

	@Override
	public void onAuthPassed(String name, WeiboToken token) {
		// Token fields go to shared persistence. The refresh token is stored as empty, and the
		// authorise time is stored in seconds, not milliseconds.
		Util.saveSharePersistent(activity.getApplicationContext(), "ACCESS_TOKEN",token.accessToken);
		Util.saveSharePersistent(activity.getApplicationContext(), "EXPIRES_IN", String.valueOf(token.expiresIn));
		Util.saveSharePersistent(activity.getApplicationContext(), "OPEN_ID", token.openID);
		Util.saveSharePersistent(activity.getApplicationContext(), "REFRESH_TOKEN", "");
		Util.saveSharePersistent(activity.getApplicationContext(), "CLIENT_ID", Util.getConfig().getProperty("APP_KEY"));
		Util.saveSharePersistent(activity.getApplicationContext(), "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000l));
		AuthHelper.unregister(activity);

		// A share that was waiting for authorisation is sent now. Without a pending entity,
		// nothing is shared.
		if (activity.shareWeiboEntity != null) {
			activity.shareToWb(activity.shareWeiboEntity);
		}

	}

	@Override
	public void onAuthFail(int result, String err) {
		String str = activity.getResources().getString(R.string.tw_share_weibo_auth_failure);
		activity.showToast(false, str);
		AuthHelper.unregister(activity);
	}
}
