/*
 * Dialog button handler that finishes the update activity for any button index and changes no
 * other state.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;

class UpdateFinishClickListener implements DialogInterface.OnClickListener {
    final TWUpdateActivity activity;

    UpdateFinishClickListener(TWUpdateActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
