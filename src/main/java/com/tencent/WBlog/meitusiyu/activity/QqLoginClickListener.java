/*
 * Checks whether QQ login is possible before starting it, turning the two refusal results into
 * toasts built from string resources.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;

import com.tencent.WBlog.meitusiyu.login.util.LoginUtil;
import com.tencent.meitusiyu.R;

class QqLoginClickListener
    implements android.view.View.OnClickListener
{

    final TWSSOLoginActivity activity;

    QqLoginClickListener(TWSSOLoginActivity twssologinactivity)
    {
        activity = twssologinactivity;
    }

    public void onClick(View view)
    {
        // 1: QQ not installed, 2: QQ version not supported, 3: login possible
        int loginType = LoginUtil.getLoginType(activity);
        if(loginType == 1)
        {
            String s = activity.getResources().getString(R.string.auth_qqlogin_notintall);
            activity.toast(s);
            return;
        }
        if(loginType == 2)
        {
            String s = activity.getResources().getString(R.string.auth_qqlogin_notsupport);
            activity.toast(s);
            return;
        }
        if(loginType == 3)
        {
            // Login type 1 is passed to the login manager, and the activity's UI handler is
            // registered as listener after the start call; any result other than 1, 2 or 3 does
            // nothing.
            activity.loginManager.startLogin(activity, 1, activity.mWXApi);
            activity.loginManager.addListener(activity.uiHandler);
        }
    }
}
