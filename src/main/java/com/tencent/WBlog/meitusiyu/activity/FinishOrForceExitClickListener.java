/*
 * Closes the update activity and, only when mForceUpdate is set, also calls forceExit() right
 * after finish().
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;

class FinishOrForceExitClickListener implements DialogInterface.OnClickListener {
    final TWUpdateActivity activity;

    FinishOrForceExitClickListener(TWUpdateActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
        if (this.activity.mForceUpdate) {
            this.activity.forceExit();
        }
    }
}
