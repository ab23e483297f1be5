/*
 * Stand-in for the Tencent Weibo SDK's sign-in result listener (the SDK can't be had).
 */
package com.tencent.weibo.sdk.android.component.sso;

public interface OnAuthListener {
    void onAuthPassed(String name, WeiboToken token);

    void onAuthFail(int result, String err);

    void onWeiBoNotInstalled();

    void onWeiboVersionMisMatch();
}
