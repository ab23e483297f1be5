/*
 * Cancel button handler for a settings dialog: it only dismisses the dialog and leaves the account
 * state as it is.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {
    final TWSettingActivity activity;

    LogoutCancelListener(TWSettingActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
