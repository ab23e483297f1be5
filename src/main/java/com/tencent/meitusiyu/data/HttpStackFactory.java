/*
 * Hands out a new HttpClientStack, with its own client, on every call.
 */
package com.tencent.meitusiyu.data;

public class HttpStackFactory
{
    static String sUserAgent = "";

    public HttpStackFactory()
    {
    }

    public static HttpStack newStack()
    {
        return new HttpClientStack();
    }

}
