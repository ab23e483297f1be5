/*
 * Queues launch statistics from the starting intent. Whenever the intent carries extras, an op
 * 6001 log is added; the byte extra push then adds 6003 for value 5 or 6002 for value 4.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.Intent;

import com.tencent.meitusiyu.logreport.BossLog;

class PushBossLogRunnable implements Runnable {
    final GuideActivity activity;

    PushBossLogRunnable(GuideActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        Intent intent = this.activity.getIntent();
        if (intent != null && intent.getExtras() != null) {
            BossLog log = new BossLog();
            log.op = 6001;
            this.activity.app.getLogReporter().addLog(log);
            // A missing push reads as 0 and adds no second log. Each op gets its own BossLog
            // instance.
            byte shortPush = intent.getByteExtra("push", (byte) 0);
            if (shortPush == (byte) 5) {
                log = new BossLog();
                log.op = 6003;
                this.activity.app.getLogReporter().addLog(log);
            } else if (shortPush == (byte) 4) {
                log = new BossLog();
                log.op = 6002;
                this.activity.app.getLogReporter().addLog(log);
            }
        }
    }
}
