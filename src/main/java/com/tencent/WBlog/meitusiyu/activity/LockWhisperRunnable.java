/*
 * Deferred call to the settings screen's onClickLockMyWhisper handler, passing null as the view.
 */
package com.tencent.WBlog.meitusiyu.activity;

class LockWhisperRunnable implements Runnable {
    final TWSettingActivity activity;

    LockWhisperRunnable(TWSettingActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        this.activity.onClickLockMyWhisper(null);
    }
}
