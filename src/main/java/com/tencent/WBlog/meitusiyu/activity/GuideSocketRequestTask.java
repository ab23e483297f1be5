package com.tencent.WBlog.meitusiyu.activity;

import com.tencent.meitusiyu.socket.SocketConnectCommunicator;

/**
 * Opens the socket using the account's stored connection details.
 */
class GuideSocketRequestTask implements Runnable {
    final GuideActivity activity;

    GuideSocketRequestTask(GuideActivity guideactivity) {
        activity = guideactivity;
    }

    public void run() {
        // The version is passed as its decimal string; header length is derived from the account.
        SocketConnectCommunicator.getInstance().connect(activity.app.getAccount().serverHost, 
        	activity.app.getAccount().serverPort, activity.app.getAccount().session.key, 
        	(new StringBuilder()).append(activity.app.getAccount().version).toString(), 
        	activity.app.getAccount().deviceId, SocketConnectCommunicator.getHeaderLength(activity.app.getAccount()));
    }
}
