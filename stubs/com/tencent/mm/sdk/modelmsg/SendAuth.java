/*
 * Stand-in for the WeChat SDK (WeChat is a sign-in and share service that can't be had here): the
 * sign-in request and its answer, which carries the authorization code.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    public static final int TYPE = 1;

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    public static class Resp extends BaseResp {
        /** The authorization code, exchanged for an access token by the app. */
        public String code;
        public String state;
    }
}
