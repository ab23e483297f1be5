/*
 * Cancel button handler for the password dialog; it calls dismiss and changes no other state.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;

class PassWordCancelListener
  implements View.OnClickListener
{
  final PassWordDialog dialog;

  PassWordCancelListener(PassWordDialog paramPassWordDialog)
  {
    this.dialog = paramPassWordDialog;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
