/*
 * Reports how the home page was opened. When the intent has extras, the byte extra push adds an op
 * 6003 log for value 5 or 6002 for value 4. Unlike PushBossLogRunnable it queues no 6001 log, and
 * an absent or other push value logs nothing.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.Intent;

import com.tencent.meitusiyu.logreport.BossLog;

class TwisperPushLogRunnable implements Runnable {
    final TwisperHomePage activity;

    TwisperPushLogRunnable(TwisperHomePage act) {
        this.activity = act;
    }

    @Override
    public void run() {
        Intent intent = this.activity.getIntent();
        if (intent != null && intent.getExtras() != null) {
            byte shortPush = intent.getByteExtra("push", (byte) 0);
            if (shortPush == (byte) 5) {
                BossLog log = new BossLog();
                log.op = 6003;
                this.activity.app.getLogReporter().addLog(log);
            } else if (shortPush == (byte) 4) {
                BossLog log2 = new BossLog();
                log2.op = 6002;
                this.activity.app.getLogReporter().addLog(log2);
            }
        }
    }
}
