/*
 * Click handler that closes the login activity by finishing it, whatever view was clicked.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;

class FinishClickListener
    implements android.view.View.OnClickListener
{

    final TWSSOLoginActivity activity;

    FinishClickListener(TWSSOLoginActivity twssologinactivity)
    {
        activity = twssologinactivity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
