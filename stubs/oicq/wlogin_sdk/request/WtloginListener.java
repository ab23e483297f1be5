/*
 * Stand-in for the QQ sign-in SDK (a sign-in service, not available): told how a sign-in went
 * (ret 0 signed in, 2 a picture check is needed, else failed).
 */
package oicq.wlogin_sdk.request;

import oicq.wlogin_sdk.tools.ErrMsg;

public abstract class WtloginListener {

    public void OnGetStWithPasswd(String uin, long appId, int dstAppId, long expireTime, String memFlag,
                                  WUserSigInfo info, int ret, ErrMsg msg) {
    }
}
