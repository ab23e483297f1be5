/*
 * Receives the wlogin helper's answer to the ticket request that QqSsoLogin.onActivityResult
 * starts, and reports it through the owner's LoginListener. On success it reads the account's
 * basic info and three ticket byte arrays into a LoginData. Otherwise it reports a state code. It
 * reads the owner's package-private helper, tag and callback fields; QqSsoLogin builds it before
 * creating the helper that calls it.
 */
package com.tencent.WBlog.meitusiyu.login;

import com.tencent.common.util.Logger;
import com.tencent.WBlog.meitusiyu.login.model.LoginData;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

class QqSsoListener extends WtloginListener {

    final QqSsoLogin owner;
    
    QqSsoListener(QqSsoLogin owner) {
        this.owner = owner;
    }
    
    @Override
    public void OnGetStWithPasswd(final String uin, final long appId,
            final int dstAppId, final long expiretime, final String mem_flag,
            final WUserSigInfo info, final int ret, final ErrMsg arg7) {
        // ret 0 is the success path; 2 maps to state 256 and every other value to 257, each sent
        // only when a callback is set.
        if (ret == 0) {
            WloginSimpleInfo simpleInfo = new WloginSimpleInfo();
            // The boolean result is only logged; simpleInfo is read below whether or not the
            // lookup filled it.
            Boolean res = owner.helper.GetBasicUserInfo(uin, simpleInfo);
            
            if (Logger.isDebug()) {
                Logger.log(owner.tag,  " QQSSOLogin listener login succ and get: " + res + 
                        " SimpleInfo: " + simpleInfo);
            }
            
            byte[] token = QqSsoLogin.getSig(info);
            byte[] ticket = QqSsoLogin.getSigKeyTicket(info);
            byte[] secretKey = QqSsoLogin.getSigKey(info);
            
            LoginData loginData = new LoginData();
            loginData.setToken(token);
            loginData.setTicket(ticket);
            loginData.setSecretKey(secretKey);
            loginData.setAccount("" + simpleInfo._uin);
            // The nickname bytes are decoded with the platform default charset.
            loginData.setNickname(new String(simpleInfo._nick));
            
            if (owner.callback != null) {
                owner.callback.onLoginResult(loginData);
            }
        } else if (ret == 2) {
            if (Logger.isDebug()) {
                Logger.log(owner.tag, " QQSSOLogin listener login fail with get verify image Return to RELOGIN!!");
            }
            
            if (owner.callback  != null) {
                owner.callback.onStateChanged(256);
            }
        } else {
            if (owner.callback  != null) {
                owner.callback.onStateChanged(257);
            }
        }

    }


}
