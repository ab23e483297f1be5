/*
 * Callbacks for a login attempt: state changes, the resulting LoginData and the end of the
 * attempt.
 */
package com.tencent.WBlog.meitusiyu.login.listener;

import com.tencent.WBlog.meitusiyu.login.model.LoginData;

public interface LoginListener {
    public void onStateChanged(int state);
    public void onLoginResult(LoginData loginData);
    public void onFinish();
}
