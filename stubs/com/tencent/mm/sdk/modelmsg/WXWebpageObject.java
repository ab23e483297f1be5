/*
 * Stand-in for the WeChat SDK (WeChat is a sign-in and share service that can't be had here): a web
 * page as the media of a shared message.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
