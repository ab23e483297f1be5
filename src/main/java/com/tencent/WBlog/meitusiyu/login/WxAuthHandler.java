/*
 * Receives the outcome of a WeChat auth request and passes it to the ResponseListener, which
 * SsoLoginManager sets to itself. onAuthResponse turns the response JSON into a token URL, fetches
 * an AuthResult from it and reports it, while onAuthError forwards an error status.
 */
package com.tencent.WBlog.meitusiyu.login;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.wxapi.AuthResult;
import com.tencent.meitusiyu.wxapi.WXSsoHelper;
import com.tencent.WBlog.meitusiyu.login.listener.ResponseListener;

public class WxAuthHandler {
    public static WxAuthHandler instance = null;
    
    private ResponseListener callback = null;
    
    private WxAuthHandler() {
        
    }
    
    public static WxAuthHandler getInstance() {
        if (instance == null) {
            instance = new WxAuthHandler();
        }
        
        return instance;
    }
    
    public void setCallback(ResponseListener callback) {
        this.callback = callback;
    }
    
    public void onAuthResponse(String json) {
        if (callback != null) {
            // onCancel is sent first, and SsoLoginManager relays it as message 1537 before the
            // fetch below.
            callback.onCancel();
        }
        
        String url = WXSsoHelper.buildAccessTokenUrl(json);
    
        if (Logger.isDebug()) {
            Logger.log("SS0", "WXEntryActivity [onResp]  get json url:" + url);
        }
        
        AuthResult temp = WXSsoHelper.fetchAuthResult(url);
        
        if (Logger.isDebug()) {
            Logger.log("SS0", "WXEntryActivity [onResp] parse auth resp entity from url with result:  " + temp);
        }
        
        if (temp != null) {
            callback.onLoginResult(temp);
        } else {
            // A null AuthResult reports status 0 instead of a WeChat error code.
            callback.onStatusChanged(0);
        }
    }
    
    public void onAuthError(int status) {
        if (callback != null) {
            callback.onStatusChanged(status);
        }
    }
}
