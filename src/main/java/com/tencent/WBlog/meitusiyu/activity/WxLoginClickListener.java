/*
 * Starts WX login from the login screen after checking the WX app, showing a toast instead when it
 * is absent or its API is unsupported.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;

import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.wxapi.WXSsoHelper;

class WxLoginClickListener
    implements android.view.View.OnClickListener
{

    final TWSSOLoginActivity activity;

    WxLoginClickListener(TWSSOLoginActivity twssologinactivity)
    {
        activity = twssologinactivity;
    }

    public void onClick(View view)
    {
        if(!WXSsoHelper.isWxAppInstalled(activity, activity.mWXApi))
        {
            String s = activity.getResources().getString(R.string.auth_wxlogin_notinstall);
            activity.toast(s);
        } else
        if(!WXSsoHelper.isWxAppSupportApi(activity, activity.mWXApi))
        {
            String s = activity.getResources().getString(R.string.auth_wxlogin_notsupport);
            activity.toast(s);
        } else
        {
            // Type 2 selects this login route, versus 1 for the QQ button; the installed check
            // runs first, so an absent app never reaches the API check.
            activity.loginManager.startLogin(activity, 2, activity.mWXApi);
            activity.loginManager.addListener(activity.uiHandler);
        }
    }
}
