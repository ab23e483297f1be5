/*
 * Opens the soft keyboard for the dialog's password field through the InputMethodManager service,
 * with no flags.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.inputmethod.InputMethodManager;

class PassWordShowKeyboardRunnable
  implements Runnable
{
  final PassWordDialog dialog;

  PassWordShowKeyboardRunnable(PassWordDialog paramPassWordDialog)
  {
    this.dialog = paramPassWordDialog;
  }
  
  @Override
  public void run()
  {
    ((InputMethodManager)this.dialog.getContext().getSystemService("input_method")).showSoftInput(this.dialog.passwordEdit, 0);
  }
}
