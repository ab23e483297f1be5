/*
 * Runs each queued refresh on WbA2Manager's worker looper, passing the manager's account and the
 * old A2 string carried in the message; other message codes are ignored.
 */
package com.tencent.WBlog.meitusiyu.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class WbA2RefreshHandler extends Handler {

    final WbA2Manager owner;
    
    WbA2RefreshHandler(WbA2Manager owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }
    
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == owner.refreshWhat) {
            String wba2 = (String) msg.obj;
            owner.refreshWbA2(owner.account, wba2);
        }
    }

}
