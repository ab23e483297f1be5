/*
 * UI-side receiver for message 256 from FetchNickRunnable: it puts the fetched nick on btnReAuth
 * when the button exists and ignores all other codes.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.os.Handler;
import android.os.Message;

class ReAuthHandler extends Handler {
    final TWWeiboShareActivity activity;

    ReAuthHandler(TWWeiboShareActivity act) {
        this.activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        if (256 == msg.what) {
            String nick = (String) msg.obj;
            if (this.activity.btnReAuth != null) {
                this.activity.btnReAuth.setText(nick);
            }
        }
    }
}
