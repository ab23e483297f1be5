/*
 * Button handler for an image-detail dialog: it closes the dialog first, then finishes the
 * activity, whatever button index arrives.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;

class ExitDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final TWImgItemMoreActivity activity;

    ExitDialogListener(TWImgItemMoreActivity twimgitemmoreactivity)
    {
        activity = twimgitemmoreactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        activity.finish();
    }
}
