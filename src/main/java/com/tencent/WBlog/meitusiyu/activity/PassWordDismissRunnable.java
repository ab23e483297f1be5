/*
 * Posted task that closes the password dialog.
 */
package com.tencent.WBlog.meitusiyu.activity;

class PassWordDismissRunnable
  implements Runnable
{
  final PassWordDialog dialog;

  PassWordDismissRunnable(PassWordDialog paramPassWordDialog)
  {
    this.dialog = paramPassWordDialog;
  }
  
  @Override
  public void run()
  {
    // Any exception from dismiss is swallowed, so the task never throws on the thread that runs
    // it.
    try
    {
      this.dialog.dismiss();
      return;
    }
    catch (Exception localException) {}
  }
}
