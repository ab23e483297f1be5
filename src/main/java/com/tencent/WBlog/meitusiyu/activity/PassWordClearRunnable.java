/*
 * Empties the password field; the text watcher then sees length zero and takes no step.
 */
package com.tencent.WBlog.meitusiyu.activity;

class PassWordClearRunnable implements Runnable
{
  final PassWordDialog dialog;

  PassWordClearRunnable(PassWordDialog paramPassWordDialog)
  {
    this.dialog = paramPassWordDialog;
  }
  
  @Override
  public void run()
  {
    this.dialog.passwordEdit.setText("");
  }
}
