/*
 * Stand-in for the WeChat SDK (WeChat is a sign-in and share service that can't be had here): what
 * the app's WeChat entry screen receives.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
