/*
 * GET request that sends the caller-given map as request headers, with no body. fetchBytes runs
 * it, returns the whole body, and turns a non-200 status into an HttpException.
 */
package com.tencent.meitusiyu.data;

import com.tencent.gallerymanager.gallery.util.CancelSignal;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

public class FormRequest extends BaseRequest
{

    Map params;
    CancelSignal cancelSignal;

    public FormRequest(String s, Map map, CancelSignal cancelsignal)
    {
        super(0, s);
        params = map;
        cancelSignal = cancelsignal;
    }

    @Override
    public String getBodyContentType()
    {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public byte[] getBody()
    {
        return null;
    }

    @Override
    public Map getHeaders()
    {
        Map map;
        // The map supplies headers, not form fields.
        if (params != null)
            map = params;
        else
            map = super.getHeaders();
        return map;
    }

    public byte[] fetchBytes()
        throws IOException, HttpException
    {
        byte abyte0[] = null;
        // Cancellation is checked before sending and again before reading, and either check
        // returns null.
        if (cancelSignal == null || !cancelSignal.isCancelled())
        {
            HttpResponse httpresponse = performRequest();
            int i = httpresponse.getStatusLine().getStatusCode();
            if (i != 200)
            {
                // The error body is read so the exception can carry it; it may be null.
                byte abyte1[] = readEntity(httpresponse.getEntity(), cancelSignal);
                throw new HttpException(i, abyte1);
            }
            if (cancelSignal == null || !cancelSignal.isCancelled())
                abyte0 = readEntity(httpresponse.getEntity(), cancelSignal);
        }
        return abyte0;
    }
}
