/*
 * Runs checkApk() on its own thread and posts message 6 to mHandler on success or 7 on failure; in
 * UpdateHandler, 6 installs the APK and 7 falls back to smartDownload().
 */
package com.tencent.WBlog.meitusiyu.activity;

class CheckApkThread extends Thread {
    final TWUpdateActivity activity;

    CheckApkThread(TWUpdateActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        if (this.activity.checkApk()) {
            this.activity.mHandler.obtainMessage(6).sendToTarget();
        } else {
            this.activity.mHandler.obtainMessage(7).sendToTarget();
        }
    }
}
