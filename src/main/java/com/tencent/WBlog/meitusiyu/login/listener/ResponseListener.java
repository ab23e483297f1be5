/*
 * Callbacks for an authorisation: status changes, the AuthResult and cancellation.
 */
package com.tencent.WBlog.meitusiyu.login.listener;

import com.tencent.meitusiyu.wxapi.AuthResult;

public interface ResponseListener {
	public void onStatusChanged(int status);
   
    public void onLoginResult(AuthResult response);

    public void onCancel();
}
