/*
 * Stand-in for the WeChat SDK (WeChat is a sign-in and share service that can't be had here): a
 * message's app data, handed back to the app when the user opens the message.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
