/*
 * Handles the result broadcast for the password dialog and moves the dialog to its next state. In
 * verify mode a success marks the app active and closes the dialog, and a failure shows a toast
 * and clears the input. In the other modes a success stores pwdCache as the account password,
 * saves the settings, ends first run and closes the dialog. A failure resets the entry steps so
 * the new code is typed again.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.R;

class PassWordResultReceiver extends BroadcastReceiver
{
  final PassWordDialog dialog;

  PassWordResultReceiver(PassWordDialog paramPassWordDialog)
  {
    this.dialog = paramPassWordDialog;
  }
  
  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if ("ACTION_MISSION_SUCEURCODE".equals(paramIntent.getAction()))
    {
      // Missing extras default to false and -1, so an incomplete broadcast is handled as a
      // failure.
      boolean bool = paramIntent.getBooleanExtra("ret", false);
      int i = paramIntent.getIntExtra("code", -1);
      if (this.dialog.action == PassWordDialog.Action.STATE_VERIFY_PASSWORD)
      {
        // Code 0 with ret false is reported as a wrong password; a nonzero code shows the
        // broadcast's own errorString instead.
        if (i == 0)
        {
          if (bool)
          {
            this.dialog.app.markActive();
            this.dialog.secureCodeSet = true;
            this.dialog.closeDialog();
            return;
          }
          // The code appended to the log line is always 0 on this branch.
          Logger.log(PassWordDialog.TAG, paramContext.getString(R.string.tw_setting_modify_wrong_password) + i);
          this.dialog.showToast(paramContext.getString(R.string.tw_setting_modify_wrong_password));
          this.dialog.clearInput();
          return;
        }
        String str = paramIntent.getStringExtra("errorString");
        this.dialog.showToast(str);
        this.dialog.clearInput();
        return;
      }
      if ((i == 0) && (bool))
      {
        // pwdCache becomes the stored account password and is saved before the dialog closes.
        this.dialog.app.getAccountSettings().password = this.dialog.pwdCache;
        this.dialog.app.getAccountSettings().save();
        this.dialog.secureCodeSet = true;
        this.dialog.app.endFirstRun();
        this.dialog.closeDialog();
        return;
      }
      this.dialog.showToast("创建密码失败");
      // Both step counters are reset: new-password step 1, and modify step 2, which takes a new
      // code without checking the old one again.
      this.dialog.newPasswordStep = 1;
      this.dialog.modifyStep = 2;
      this.dialog.firstPassword = "";
      this.dialog.secondPassword = "";
      this.dialog.clearInput();
      this.dialog.tipsText.setText(this.dialog.inputPasswordTip);
    }
  }
}
