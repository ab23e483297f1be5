/*
 * Dialog button handler that opens the system wireless settings screen from the hot-whisper
 * activity; it doesn't dismiss the dialog and ignores the button index.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;
import android.content.Intent;

class OpenWirelessSettingsListener
    implements android.content.DialogInterface.OnClickListener
{

    final TWHotWisperActivity activity;

    OpenWirelessSettingsListener(TWHotWisperActivity tweewhotwisperactivity)
    {
        activity = tweewhotwisperactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
        activity.startActivity(intent);
    }
}
