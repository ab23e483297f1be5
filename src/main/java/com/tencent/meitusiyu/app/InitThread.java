package com.tencent.meitusiyu.app;

import android.content.Context;
import android.content.Intent;

import com.tencent.common.util.Logger;

import com.tencent.meitusiyu.service.TwisperSocketPushService;

/**
 * Started at the end of init on a background thread. It reads app.context, so init must set it
 * before start(). Crash reporting comes before the push service.
 */
class InitThread extends Thread {

    InitThread(MeitusiyuAppInterface meituAppInterface) {
        this.app = meituAppInterface;
    }

    @Override
    public void run() {
        app.initCrashReport(app.context);
        
        Intent i = new Intent(app.context, TwisperSocketPushService.class);        
        app.context.startService(i);
        // SsoLoginManager.init(context).restoreSession(context): the login part is reached by
        // name, so the core builds without it.
        try {
            Class<?> manager = Class.forName("com.tencent.WBlog.meitusiyu.login.SsoLoginManager");
            Object login = manager.getMethod("init", Context.class).invoke(null, app.context);
            manager.getMethod("restoreSession", Context.class).invoke(login, app.context);
        } catch (Exception e) {
            Logger.error("InitThread failed to restore the login session...", e);
        }

    }

    final MeitusiyuAppInterface app;
}
