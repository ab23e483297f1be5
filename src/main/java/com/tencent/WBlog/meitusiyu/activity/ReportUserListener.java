/*
 * Sends a report for the current item: it builds a "mission_report_whisper" intent with the item's
 * sizeBytes as baduser and imageId as wid, passes it to the app, shows a progress notification,
 * then closes the dialog and the activity.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.meitusiyu.util.NotificationUtils;

class ReportUserListener
    implements android.content.DialogInterface.OnClickListener
{

    final TWImgItemMoreActivity activity;
    final Context context;

    ReportUserListener(TWImgItemMoreActivity twimgitemmoreactivity, Context context1)
    {
        activity = twimgitemmoreactivity;
        context = context1;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // If no item is loaded the click is ignored and the dialog stays open.
        if(activity.data != null)
        {
            Intent intent = new Intent("mission_report_whisper");
            intent.putExtra("baduser", activity.data.sizeBytes);
            intent.putExtra("wid", activity.data.imageId);
            activity.app.handleIntent(intent);
            NotificationUtils.showPostProgress(context, true, false, "\u4E3E\u62A5\u4E2D...");
            dialoginterface.dismiss();
            activity.finish();
        }
    }
}
