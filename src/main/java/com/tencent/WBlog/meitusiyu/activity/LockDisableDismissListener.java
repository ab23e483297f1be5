/*
 * When the password dialog closes after a code was confirmed, turns the lock off: it clears locked
 * and the stored password, saves the settings, then syncs the checkbox and the lock state.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;

class LockDisableDismissListener implements DialogInterface.OnDismissListener {
    final TWSettingActivity activity;

    LockDisableDismissListener(TWSettingActivity act) {
        this.activity = act;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        // The dialog must be a PassWordDialog or the cast throws; a dismissal without
        // secureCodeSet changes nothing.
        if (((PassWordDialog) arg0).secureCodeSet) {
            this.activity.app.getAccountSettings().locked = false;
            this.activity.app.getAccountSettings().password = "";
            this.activity.app.getAccountSettings().save();
            this.activity.cbLock.setChecked(false);
            this.activity.updateLockState();
        }
    }
}
