/*
 * Stand-in for the WeChat SDK (WeChat is a sign-in and share service that can't be had here): a
 * request the app hands to WeChat, or WeChat to the app.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /** Which kind of request this is (1 sign-in, 4 a message WeChat shows the app). */
    public abstract int getType();
}
