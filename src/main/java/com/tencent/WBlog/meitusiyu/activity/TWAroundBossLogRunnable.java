package com.tencent.WBlog.meitusiyu.activity;

import android.content.Intent;

import com.tencent.meitusiyu.logreport.BossLog;

/**
 * Adds a BossLog entry when the around page was opened with a "push" byte extra: value 5 logs op
 * 6003, value 4 logs op 6002, and any other value logs nothing.
 */
class TWAroundBossLogRunnable
  implements Runnable
{
  final TWAroundActivity activity;

  TWAroundBossLogRunnable(TWAroundActivity paramTWAroundActivity)
  {
    this.activity = paramTWAroundActivity;
  }
  
  @Override
  public void run()
  {
    Intent localIntent = this.activity.getIntent();
    // A missing intent or extras bundle ends the task with no log.
    if ((localIntent == null) || (localIntent.getExtras() == null)) {
      return;
    }
    // An absent extra reads as 0, which matches neither branch.
    byte b = localIntent.getByteExtra("push", (byte)0);
    if (b == 5)
    {
      BossLog localBossLog2 = new BossLog();
      localBossLog2.op = 6003;
      this.activity.app.getLogReporter().addLog(localBossLog2);
    }
    else if (b == 4)
    {
      BossLog localBossLog1 = new BossLog();
      localBossLog1.op = 6002;
      this.activity.app.getLogReporter().addLog(localBossLog1);
    }
  }
}
