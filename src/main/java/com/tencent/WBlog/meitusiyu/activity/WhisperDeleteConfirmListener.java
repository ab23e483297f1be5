/*
 * Dialog click listener that deletes the whisper through the detail activity, whichever button was
 * clicked.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;

class WhisperDeleteConfirmListener implements DialogInterface.OnClickListener {
    final TWDetailActivity activity;

    WhisperDeleteConfirmListener(TWDetailActivity twdetailactivity) {
        activity = twdetailactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        activity.deleteWhisperMsg();
    }
}
