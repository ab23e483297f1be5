/*
 * Logs a report entry when the message screen was opened with a push extra: push value 5 adds a
 * log with op 6003, value 4 adds one with op 6002, and anything else logs nothing.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.Intent;

import com.tencent.meitusiyu.logreport.BossLog;

class PushReportTask
    implements Runnable
{

    final TWMessageActivity activity;

    PushReportTask(TWMessageActivity twmessageactivity)
    {
        activity = twmessageactivity;
    }

    public void run()
    {
        Intent intent = activity.getIntent();
        // Without an intent or any extras nothing is logged; a missing push key reads as the
        // default 0, which matches neither case.
        if(intent != null && intent.getExtras() != null)
        {
            // reports which kind of push notification opened this screen
            byte byte0 = intent.getByteExtra("push", (byte)0);
            if(byte0 == 5)
            {
                BossLog bosslog = new BossLog();
                bosslog.op = 6003;
                activity.app.getLogReporter().addLog(bosslog);
            } else
            if(byte0 == 4)
            {
                BossLog bosslog = new BossLog();
                bosslog.op = 6002;
                activity.app.getLogReporter().addLog(bosslog);
            }
        }
    }
}
