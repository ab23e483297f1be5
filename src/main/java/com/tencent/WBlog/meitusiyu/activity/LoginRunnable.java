/*
 * Performs post-login setup on a background thread: it opens the socket connection with the
 * account's a2 credentials, uin and wid, sends a settings-load intent and a push intent through
 * the app, then prepares user data and starts background tasks.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.Intent;

import com.tencent.meitusiyu.app.MeitusiyuAppInterface;
import com.tencent.meitusiyu.socket.SocketConnectCommunicator;

class LoginRunnable
    implements Runnable
{

    final LoginMessageHandler handler;

    LoginRunnable(LoginMessageHandler loginmessagehandler)
    {
        handler = loginmessagehandler;
    }

    public void run()
    {
        SocketConnectCommunicator.getInstance().connect(handler.activity.app.getAccountMgr().a2, handler.activity.app.getAccountMgr().a2Key, null, String.valueOf(handler.activity.app.getAccountMgr().uin), handler.activity.app.getAccountMgr().wid, SocketConnectCommunicator.getSignType(handler.activity.app.getAccountMgr()));
        // The settings request names the account's user id and sets notnotify to true.
        Object obj = new Intent("mission_load_settings");
        ((Intent) (obj)).putExtra("user", handler.activity.app.getAccountMgr().userId);
        ((Intent) (obj)).putExtra("notnotify", true);
        handler.activity.app.handleIntent(((Intent) (obj)));
        // The same variable is reused for the second intent, which carries no extras.
        obj = new Intent("push_for_dynamic_chat");
        handler.activity.app.handleIntent(((Intent) (obj)));
        ((MeitusiyuAppInterface) handler.activity.app).prepareUserData();
        ((MeitusiyuAppInterface) handler.activity.app).startBackgroundTasks();
    }
}
