/*
 * Same behaviour as DismissAndExitListener: dismiss the clicked dialog, then finish the
 * PhotoProcessActivity; the button index is ignored.
 */
package com.tencent.imageviewer.activity;

import android.content.DialogInterface;

class DismissAndFinishListener implements DialogInterface.OnClickListener {
    final PhotoProcessActivity activity;

    DismissAndFinishListener(PhotoProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
