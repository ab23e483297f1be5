/*
 * Finishes the update activity whenever the attached dialog is dismissed, whether by a button,
 * back press or code.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;

class UpdateDialogDismissListener implements DialogInterface.OnDismissListener {
    final TWUpdateActivity activity;

    UpdateDialogDismissListener(TWUpdateActivity act) {
        this.activity = act;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.finish();
    }
}
