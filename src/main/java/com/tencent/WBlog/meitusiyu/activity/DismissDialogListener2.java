/*
 * Dialog button handler for the hot-whisper screen that only dismisses the dialog; it reads
 * neither the button index nor the stored activity.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;

class DismissDialogListener2
    implements android.content.DialogInterface.OnClickListener
{

    final TWHotWisperActivity activity;

    DismissDialogListener2(TWHotWisperActivity tweewhotwisperactivity)
    {
        activity = tweewhotwisperactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
