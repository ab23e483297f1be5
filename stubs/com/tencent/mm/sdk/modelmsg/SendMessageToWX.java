/*
 * Stand-in for the WeChat SDK (WeChat is a sign-in and share service that can't be had here): the
 * request that shares a message to a WeChat chat or to the moments.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendMessageToWX {

    public static final int TYPE = 2;

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        /** A chat with friends. */
        public static final int WXSceneSession = 0;
        /** The moments. */
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    /** WeChat's answer to a share. */
    public static class Resp extends BaseResp {
    }
}
