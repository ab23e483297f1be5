package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that only dismisses the dialog it was clicked in; it ignores the button
 * index, so it fits any button.
 */
class TWAroundDismissDialogListener
  implements DialogInterface.OnClickListener
{
  final TWAroundActivity activity;

  TWAroundDismissDialogListener(TWAroundActivity paramTWAroundActivity)
  {
    this.activity = paramTWAroundActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
