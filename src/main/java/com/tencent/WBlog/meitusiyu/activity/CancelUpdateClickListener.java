/*
 * Dialog button handler that closes the update activity with finish(), whichever button index
 * fired it.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;

class CancelUpdateClickListener implements DialogInterface.OnClickListener {
    final TWUpdateActivity activity;

    CancelUpdateClickListener(TWUpdateActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
