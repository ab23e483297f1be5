/*
 * Opens the whisper image in PictureActivity and passes the thumbnail's position and size, so the
 * viewer knows where the image sits on screen.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.common.util.ViewUtils;
import com.tencent.imageviewer.activity.PictureActivity;

class WhisperImageClickListener implements View.OnClickListener {
    final TWChatActivity activity;

    WhisperImageClickListener(TWChatActivity twChatActivity) {
        activity = twChatActivity;
    }

    public void onClick(View view) {
        // Slots 0 and 1 receive the position from getLocationInAncestor, and slots 2 and 3 the
        // view's width and height.
        int location[] = new int[4];
        // The ancestor is the image's great-grandparent, so this expects the image to be nested at
        // least three levels deep.
        ViewUtils.getLocationInAncestor(activity.imgWhisper, (View) activity.imgWhisper.getParent().getParent().getParent(), location);
        location[2] = activity.imgWhisper.getWidth();
        location[3] = activity.imgWhisper.getHeight();
        Intent intent = new Intent(activity, PictureActivity.class);
        // 0x10000000 is the value of Android's Intent.FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(0x10000000);
        intent.putExtra("microblog.intent.extra.URL", activity.whisperData.picUrl);
        intent.putExtra("microblog.intent.extra.TYPE", 3);
        intent.putExtra("microblog.intent.extra.SIZE", "/2000");
        intent.putExtra("microblog.intent.extra.VIEW_POSITION", location);
        // The intent is always built, but the viewer starts only for a non-null, non-empty picUrl.
        if (activity.whisperData.picUrl != null && !activity.whisperData.picUrl.equals(""))
            activity.startActivity(intent);
    }


}
