/*
 * Drives the update screen from messages. Codes 1 to 3 carry the download size, progress and
 * completion; codes 6 to 8 carry the results of the APK checker threads. Forced updates show
 * progress in progressDialog in KB, while other updates show a percentage notification.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.meitusiyu.R;

class UpdateHandler extends Handler {
    final TWUpdateActivity activity;

    UpdateHandler(TWUpdateActivity act) {
        this.activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (this.activity.mForceUpdate && this.activity.progressDialog != null) {
                    // mTotalSize is in bytes; dividing by 1024 gives the dialog the same KB scale
                    // that case 2 uses.
                    this.activity.progressDialog.setMax(this.activity.mTotalSize / 1024);
                    return;
                }
                return;
            case 2:
                // arg1 holds the number of bytes received so far.
                int index = msg.arg1;
                if (this.activity.mForceUpdate) {
                    if (this.activity.progressDialog != null) {
                        this.activity.progressDialog.setProgress(index / 1024);
                        return;
                    }
                    return;
                }
                String info = (String) msg.obj;
                // The percentage uses long math so large sizes cannot overflow int: 512000 of
                // 2048000 bytes gives 51200000 / 2048000 = 25.
                this.activity.showProgressNotify((int) ((index * 100L) / this.activity.mTotalSize), this.activity.getString(R.string.downloading_apk), null);
                return;
            case 3:
                if (this.activity.mForceUpdate) {
                    if (this.activity.progressDialog != null) {
                        this.activity.progressDialog.dismiss();
                    }
                } else {
                    this.activity.cancelNotify();
                }
                // msg.obj must be set here, or toString() throws before doApkUpdate() runs.
                String fileName = msg.obj.toString();
                this.activity.doApkUpdate();
                return;
            case 6:
                // 6 comes from a successful isApkReady() or checkApk(): install the APK, then
                // close the activity.
                this.activity.dismissProgress();
                this.activity.installApk();
                this.activity.finish();
                return;
            case 7:
                this.activity.dismissProgress();
                // 7 means checkApk() failed, so the download starts again through smartDownload().
                this.activity.smartDownload();
                return;
            case 8:
                this.activity.dismissProgress();
                // 8 means isApkReady() returned false.
                this.activity.onUpdateFail();
                return;
            default:
                return;
        }
    }
}
