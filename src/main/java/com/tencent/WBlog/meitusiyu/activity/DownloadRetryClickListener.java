/*
 * Retry button handler: any click calls downloadApk() again, the same call DownloadClickListener
 * makes for the first attempt.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;

class DownloadRetryClickListener implements DialogInterface.OnClickListener {
    final TWUpdateActivity activity;

    DownloadRetryClickListener(TWUpdateActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.downloadApk();
    }
}
