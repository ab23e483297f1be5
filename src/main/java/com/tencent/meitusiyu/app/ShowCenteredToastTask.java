/*
 * Runnable that showError posts to the main looper; it shows the text as a long toast centered on
 * screen in the app's context.
 */
package com.tencent.meitusiyu.app;

import android.view.Gravity;
import android.widget.Toast;

class ShowCenteredToastTask implements Runnable {
    @Override
    public void run() {
        Toast toast = Toast.makeText(app.context, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    final MeitusiyuAppInterface app;
    final String text;
    
    ShowCenteredToastTask(MeitusiyuAppInterface meitusiyuApp, String s) { 
        this.app = meitusiyuApp;
        this.text = s;
    }
}
