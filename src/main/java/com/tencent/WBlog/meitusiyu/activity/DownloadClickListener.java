/*
 * Dialog button handler that starts the APK download through the activity's downloadApk(), for any
 * button index.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;

class DownloadClickListener implements DialogInterface.OnClickListener {
    final TWUpdateActivity activity;

    DownloadClickListener(TWUpdateActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.downloadApk();
    }
}
