/*
 * Runnable that opens the socket connection using the session stored in the application's account
 * manager.
 */
package com.tencent.WBlog.meitusiyu.activity;

import com.tencent.meitusiyu.socket.SocketConnectCommunicator;

class GuideSocketRequestTask implements Runnable {
    final GuideActivity activity;

    GuideSocketRequestTask(GuideActivity guideactivity) {
        activity = guideactivity;
    }

    public void run() {
        // The stored session: ticket, session key, uin and wid of the account.
        SocketConnectCommunicator.getInstance().connect(activity.app.getAccountMgr().a2,
        	activity.app.getAccountMgr().a2Key, null, String.valueOf(activity.app.getAccountMgr().uin),
        	activity.app.getAccountMgr().wid, SocketConnectCommunicator.getSignType(activity.app.getAccountMgr()));
    }
}
