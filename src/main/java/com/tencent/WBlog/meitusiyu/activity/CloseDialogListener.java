/*
 * Dialog button handler that dismisses the dialog and then finishes the image-detail activity,
 * ignoring which button index was pressed.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;

class CloseDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final TWImgItemMoreActivity activity;

    CloseDialogListener(TWImgItemMoreActivity twimgitemmoreactivity)
    {
        activity = twimgitemmoreactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        activity.finish();
    }
}
