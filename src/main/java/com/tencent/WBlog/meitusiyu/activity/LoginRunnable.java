package com.tencent.WBlog.meitusiyu.activity;

import android.content.Intent;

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
        // Runs off the main thread. It connects the socket first, then sends the settings and push
        // intents, prepares user data and starts background tasks, in that order.
        SocketConnectCommunicator.getInstance().connect(handler.activity.app.getAccount().accountId, handler.activity.app.getAccount().sessionKey, null, String.valueOf(handler.activity.app.getAccount().uin), handler.activity.app.getAccount().skey, SocketConnectCommunicator.getHeaderLength(handler.activity.app.getAccount()));
        Object obj = new Intent("mission_load_settings");
        ((Intent) (obj)).putExtra("user", handler.activity.app.getAccount().user);
        ((Intent) (obj)).putExtra("notnotify", true);
        handler.activity.app.dispatchIntent(((Intent) (obj)));
        obj = new Intent("push_for_dynamic_chat");
        handler.activity.app.dispatchIntent(((Intent) (obj)));
        handler.activity.app.prepareUserData();
        handler.activity.app.startBackgroundTasks();
    }
}
