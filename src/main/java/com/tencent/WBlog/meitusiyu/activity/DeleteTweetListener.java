/*
 * Confirms a delete from a dialog: it packs the current item's identifiers and time into a
 * "mission_delete_meitusiyu" intent, hands it to the application's intent handler, then closes the
 * dialog and the activity.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;
import android.content.Intent;

class DeleteTweetListener
    implements android.content.DialogInterface.OnClickListener
{

    final TWImgItemMoreActivity activity;

    DeleteTweetListener(TWImgItemMoreActivity twimgitemmoreactivity)
    {
        activity = twimgitemmoreactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // With no item loaded the click does nothing, and the dialog stays open.
        if(activity.data != null)
        {
            Intent intent = new Intent("mission_delete_meitusiyu");
            intent.putExtra("siyuType", (byte)18);
            intent.putExtra("tweetId", activity.data.imageId);
            intent.putExtra("tweetUserId", activity.data.sizeBytes);
            intent.putExtra("siyuId", activity.data.imageId);
            intent.putExtra("siyuUserId", activity.data.sizeBytes);
            // The extra is sent as an int, so the long timestamp is cast down before being stored.
            intent.putExtra("time", (int)activity.data.timestamp);
            activity.app.handleIntent(intent);
            dialoginterface.dismiss();
            activity.finish();
        }
    }
}
