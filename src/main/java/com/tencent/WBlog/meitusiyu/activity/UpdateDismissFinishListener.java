/*
 * Dismiss listener that ends the update activity with finish() as soon as the attached dialog goes
 * away.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;

class UpdateDismissFinishListener implements DialogInterface.OnDismissListener {
    final TWUpdateActivity activity;

    UpdateDismissFinishListener(TWUpdateActivity act) {
        this.activity = act;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.finish();
    }
}
