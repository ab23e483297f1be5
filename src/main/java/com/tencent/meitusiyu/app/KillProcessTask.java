/*
 * Runnable that reset schedules 500 ms later; it kills the current process by its own pid.
 */
package com.tencent.meitusiyu.app;

import android.os.Process;

class KillProcessTask implements Runnable {
    @Override
    public void run() {
        Process.killProcess(Process.myPid());
    }

    KillProcessTask(MeitusiyuAppInterface meitusiyuApp) {
        this.app = meitusiyuApp;

    }
    final MeitusiyuAppInterface app;
}
