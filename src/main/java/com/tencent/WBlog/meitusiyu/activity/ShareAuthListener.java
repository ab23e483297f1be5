/*
 * Handles the outcome of a Weibo authorization started for sharing an image: success stores the
 * token and shares, each failure shows a toast, and every outcome unregisters the auth helper from
 * the activity.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.Intent;

import com.tencent.meitusiyu.R;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.Authorize;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;

class ShareAuthListener
    implements OnAuthListener
{

    final TWImgItemMoreActivity activity;

    ShareAuthListener(TWImgItemMoreActivity twimgitemmoreactivity)
    {
        activity = twimgitemmoreactivity;
    }

    public void onAuthFail(int i, String s)
    {
        // The incoming message is replaced by a fixed failure string, so the SDK's error code and
        // text never reach the user.
        s = activity.getResources().getString(R.string.tw_share_weibo_auth_failure);
        activity.showToast(false, s);
        AuthHelper.unregister(activity);
    }

    public void onAuthPassed(String s, WeiboToken weibotoken)
    {
        // Token fields are persisted as strings; the refresh token is stored empty, the client id
        // comes from the SDK config's APP_KEY, and the time is in seconds, e.g. 1700000000123 ms
        // becomes 1700000000.
        Util.saveSharePersistent(activity.getApplicationContext(), "ACCESS_TOKEN", weibotoken.accessToken);
        Util.saveSharePersistent(activity.getApplicationContext(), "EXPIRES_IN", String.valueOf(weibotoken.expiresIn));
        Util.saveSharePersistent(activity.getApplicationContext(), "OPEN_ID", weibotoken.openID);
        Util.saveSharePersistent(activity.getApplicationContext(), "REFRESH_TOKEN", "");
        Util.saveSharePersistent(activity.getApplicationContext(), "CLIENT_ID", Util.getConfig().getProperty("APP_KEY"));
        Util.saveSharePersistent(activity.getApplicationContext(), "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000L));
        // Unregistering before shareToWb ends this listener's registration before the share
        // request starts.
        AuthHelper.unregister(activity);
        activity.shareToWb(null);
    }

    public void onWeiBoNotInstalled()
    {
        String s = activity.getResources().getString(R.string.tw_share_weibo_notinstall);
        activity.showToast(false, s);
        AuthHelper.unregister(activity);
    }

    public void onWeiboVersionMisMatch()
    {
        String s = activity.getResources().getString(R.string.tw_share_weibo_version_notmatch);
        activity.showToast(false, s);
        AuthHelper.unregister(activity);
        // A version mismatch falls back to the SDK's Authorize activity after the toast.
        Intent intent = new Intent(activity, Authorize.class);
        activity.startActivity(intent);
    }
}
