/*
 * Background start-up work that init launches as its last step. It sets up crash reporting, starts
 * the push service and asks SsoLoginManager to restore its session, all with the app's context and
 * off the calling thread.
 */
package com.tencent.meitusiyu.app;

import android.content.Intent;

import com.tencent.WBlog.meitusiyu.login.SsoLoginManager;
import com.tencent.meitusiyu.service.TwisperSocketPushService;

class InitThread extends Thread {

    InitThread(MeitusiyuAppInterface meituAppInterface) {
        this.app = meituAppInterface;
    }

    @Override
    public void run() {
        app.initCrashReport(app.context);
        
        Intent i = new Intent(app.context, TwisperSocketPushService.class);        
        app.context.startService(i);
        SsoLoginManager.init(app.context).restoreSession(app.context);

    }

    final MeitusiyuAppInterface app;
}
