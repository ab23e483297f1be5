package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog button handler that opens the system wireless settings screen through the
 * android.settings.WIRELESS_SETTINGS action, started from the around activity; it uses neither the
 * dialog nor the button index.
 */
class TWAroundWirelessSettingsListener
  implements DialogInterface.OnClickListener
{
  final TWAroundActivity activity;

  TWAroundWirelessSettingsListener(TWAroundActivity paramTWAroundActivity)
  {
    this.activity = paramTWAroundActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Intent localIntent = new Intent("android.settings.WIRELESS_SETTINGS");
    this.activity.startActivity(localIntent);
  }
}
