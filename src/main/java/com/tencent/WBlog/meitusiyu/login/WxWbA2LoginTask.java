/*
 * Runnable that SsoLoginManager posts after a QQ login; when run it requests WBA2 for the
 * manager's current account with type byte 1.
 */
package com.tencent.WBlog.meitusiyu.login;

import com.tencent.meitusiyu.wxapi.AuthResult;

class WxWbA2LoginTask implements Runnable {

    final SsoLoginManager manager;
    final WbA2Manager wbManager;
    final AuthResult authEntity;
    
    WxWbA2LoginTask(SsoLoginManager mana, WbA2Manager wbManager, AuthResult authEntity) {
        this.manager = mana;
        this.wbManager = wbManager; 
        this.authEntity = authEntity;
    }
    
    @Override
    public void run() {
        wbManager.getWbA2ByWx(manager.account, authEntity, (byte) 1);
    }

}
