/*
 * Stand-in for the WeChat SDK (WeChat is a sign-in and share service that can't be had here): the
 * answer to a request the app sent to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /** 0 done; -1 failed, -2 cancelled by the user, -3 not sent, -4 refused. */
    public int errCode;
}
