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
        // Without data the click does nothing and the dialog stays open.
        if(activity.data != null)
        {
            Intent intent = new Intent("mission_delete_meitusiyu");
            // The same wid and userId go under both tweet and siyu keys. The time cast to int
            // keeps only its low 32 bits.
            intent.putExtra("siyuType", (byte)18);
            intent.putExtra("tweetId", activity.data.wid);
            intent.putExtra("tweetUserId", activity.data.userId);
            intent.putExtra("siyuId", activity.data.wid);
            intent.putExtra("siyuUserId", activity.data.userId);
            intent.putExtra("time", (int)activity.data.time);
            activity.app.dispatchIntent(intent);
            dialoginterface.dismiss();
            activity.finish();
        }
    }
}
