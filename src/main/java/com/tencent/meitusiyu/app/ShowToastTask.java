/*
 * Runnable that showToast posts to the main looper; it shows the text as a short toast in the
 * app's context.
 */
package com.tencent.meitusiyu.app;

import android.widget.Toast;

class ShowToastTask implements Runnable {
    @Override
    public void run() {
        Toast.makeText(app.context, text, Toast.LENGTH_SHORT).show();
    }
    final MeitusiyuAppInterface app;
    ShowToastTask(MeitusiyuAppInterface whisperapp, String notification) { 
        this.app = whisperapp;
        this.text = notification;
    }
    final String text;
}
