/*
 * Dialog button handler that calls the update activity's forceExit() for any button, without
 * calling finish() first.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;

class ForceExitClickListener implements DialogInterface.OnClickListener {
    final TWUpdateActivity activity;

    ForceExitClickListener(TWUpdateActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.forceExit();
    }
}
