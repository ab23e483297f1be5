/*
 * Stand-in for the Tencent Weibo SDK's sign-in token (the SDK can't be had).
 */
package com.tencent.weibo.sdk.android.component.sso;

public class WeiboToken {
    public String accessToken;
    public long expiresIn;
    public String openID;
}
