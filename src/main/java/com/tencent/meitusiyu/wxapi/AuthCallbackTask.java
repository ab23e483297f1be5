/*
 * Runs on a worker thread for a successful WeChat auth reply and hands the reply's authorization
 * code to the SSO login manager's WeChat handler.
 */
package com.tencent.meitusiyu.wxapi;

import com.tencent.WBlog.meitusiyu.login.SsoLoginManager;
import com.tencent.mm.sdk.modelmsg.SendAuth;

class AuthCallbackTask
  implements Runnable
{
  final WXEntryActivity activity;
  final SendAuth.Resp response;

  AuthCallbackTask(WXEntryActivity activity, SendAuth.Resp response)
  {
    this.activity = activity;
    this.response = response;
  }

  @Override
  public void run()
  {
    SsoLoginManager.getInstance().getWxHandler().onAuthResponse(this.response.code);
  }
}
