/*
 * Counterpart of LockDisableDismissListener: after a PassWordDialog is dismissed with
 * secureCodeSet, marks the account locked, saves, checks cbLock and refreshes the lock state.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;

class LockEnableDismissListener implements DialogInterface.OnDismissListener {
    final TWSettingActivity activity;

    LockEnableDismissListener(TWSettingActivity act) {
        this.activity = act;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        // A dismissal without a confirmed code leaves the setting and the checkbox as they were.
        if (((PassWordDialog) arg0).secureCodeSet) {
            this.activity.app.getAccountSettings().locked = true;
            this.activity.app.getAccountSettings().save();
            this.activity.cbLock.setChecked(true);
            this.activity.updateLockState();
        }
    }
}
