/*
 * Carries a non-success HTTP status code together with the response body, which may be null.
 */
package com.tencent.meitusiyu.data;

public class HttpException extends Exception
{
    public int statusCode;
    public final byte body[];

    public HttpException(int i, byte abyte0[])
    {
        statusCode = i;
        body = abyte0;
    }
}
