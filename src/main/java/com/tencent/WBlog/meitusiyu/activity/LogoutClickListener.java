/*
 * Logs out from the settings screen: it resets the login type to 0, sends the app a
 * mission_register intent with uin 0, hides the account views and closes the dialog.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.app.AccountMgr;

class LogoutClickListener implements DialogInterface.OnClickListener {
    final TWSettingActivity activity;

    LogoutClickListener(TWSettingActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AccountMgr am = this.activity.app.getAccountMgr();
        am.loginType = 0;
        Intent it = new Intent("mission_register");
        it.putExtra("ddwUin", 0L);
        this.activity.app.handleIntent(it);
        // 8 is View.GONE, so the profile row, the lock row and the logout view are removed from
        // the layout.
        this.activity.userprofileLineary.setVisibility(8);
        this.activity.findViewById(R.id.layout_lock).setVisibility(8);
        this.activity.logoutView.setVisibility(8);
        dialog.dismiss();
    }
}
