/*
 * Runs the activity's isApkReady() check on its own thread and reports back through mHandler, with
 * message 6 when the APK is ready and 8 when it is not; UpdateHandler turns 6 into
 * install-and-finish and 8 into onUpdateFail().
 */
package com.tencent.WBlog.meitusiyu.activity;

class ApkReadyCheckThread extends Thread {
    final TWUpdateActivity activity;

    ApkReadyCheckThread(TWUpdateActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        if (this.activity.isApkReady()) {
            this.activity.mHandler.obtainMessage(6).sendToTarget();
        } else {
            this.activity.mHandler.obtainMessage(8).sendToTarget();
        }
    }
}
