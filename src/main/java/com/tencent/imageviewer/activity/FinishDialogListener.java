/*
 * Dialog button handler that finishes the PhotoProcessActivity without dismissing the dialog,
 * unlike the two dismiss-and-finish listeners.
 */
package com.tencent.imageviewer.activity;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    final PhotoProcessActivity activity;

    FinishDialogListener(PhotoProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
