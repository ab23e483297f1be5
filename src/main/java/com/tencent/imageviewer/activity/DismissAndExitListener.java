/*
 * Dialog button handler that closes the dialog, then finishes the PhotoProcessActivity, so no
 * dialog window stays attached to a finished activity.
 */
package com.tencent.imageviewer.activity;

import android.content.DialogInterface;

class DismissAndExitListener implements DialogInterface.OnClickListener {
    final PhotoProcessActivity activity;

    DismissAndExitListener(PhotoProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
