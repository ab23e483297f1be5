/*
 * Dispatches login-screen messages by code: 1281 starts account setup on a new thread and leaves
 * the screen, 1283 reconnects the socket with the stored account credentials, 1282, 1284 and 258
 * finish the activity, and 1537 and 1538 show and hide the loading bar.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.socket.SocketConnectCommunicator;

class LoginMessageHandler extends Handler
{

    final TWSSOLoginActivity activity;

    LoginMessageHandler(TWSSOLoginActivity twssologinactivity)
    {
        activity = twssologinactivity;
    }

    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            return;

        case 1281: 
            (new Thread(new LoginRunnable(this))).start();
            // Setup runs on its own thread, so goOnToJump and finish go ahead without waiting for
            // the connect to complete.
            activity.goOnToJump();
            activity.finish();
            return;

        case 1283: 
            SocketConnectCommunicator.getInstance().connect(activity.app.getAccountMgr().a2, activity.app.getAccountMgr().a2Key, null, String.valueOf(activity.app.getAccountMgr().uin), activity.app.getAccountMgr().wid, SocketConnectCommunicator.getSignType(activity.app.getAccountMgr()));
            return;

        case 1282: 
        case 1284: 
            activity.finish();
            return;

        case 1537: 
            activity.showLoadingBar();
            return;

        case 1538: 
            activity.hideLoadingBar();
            return;

        case 258: 
            // Code 258 also shows a toast with the auth_wxlogin_send_faiure string before
            // finishing.
            String s = activity.getResources().getString(R.string.auth_wxlogin_send_faiure);
            activity.toast(s);
            activity.finish();
            return;
        }
    }
}
