/*
 * Base for HTTP requests: it holds the method code, URL and timeout, and supplies default headers,
 * body and content type that subclasses override. It runs itself through a fresh stack from
 * HttpStackFactory. readEntity drains a response body into a buffer drawn from the shared pool and
 * gives the pooled buffers back when done.
 */
package com.tencent.meitusiyu.data;

import com.tencent.gallerymanager.gallery.util.CancelSignal;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public abstract class BaseRequest
{

    /**
     * Shared by every request; buffers above 4096 bytes are not kept.
     */
    public static ByteArrayPool sPool = new ByteArrayPool(4096);
    protected final int method;
    protected final String url;
    protected int timeoutMs;
    /**
     * Checked only when performRequest starts; volatile so that a cancel from another thread is
     * seen.
     */
    protected volatile boolean canceled;

    public BaseRequest(int i, String s)
    {
        // Default socket timeout of 15000 ms.
        this(i, s, 15000);
    }

    public BaseRequest(int i, String s, int j)
    {
        method = i;
        url = s;
        timeoutMs = j;
    }

    public int getMethod()
    {
        return method;
    }

    public String getUrl()
    {
        return url;
    }

    public Map getHeaders()
    {
        return Collections.emptyMap();
    }

    public byte[] getBody()
    {
        return null;
    }

    protected String getParamsEncoding()
    {
        return "UTF-8";
    }

    public String getBodyContentType()
    {
        return (new StringBuilder()).append("application/x-www-form-urlencoded; charset=").append(getParamsEncoding()).toString();
    }

    public final int getTimeoutMs()
    {
        return timeoutMs;
    }

    protected HttpResponse performRequest()
        throws IOException
    {
        // A fresh stack is built per call and no extra headers are passed, so only getHeaders()
        // reaches the request.
        if (canceled)
            throw new IOException("is canceled");
        else
            return HttpStackFactory.newStack().performRequest(this, null);
    }

    // Reads the whole entity; returns null when there is no content or the read was cancelled.
    public static byte[] readEntity(HttpEntity httpentity, CancelSignal cancelsignal)
        throws IOException
    {
        // An unknown length of -1 still yields at least a 256-byte initial buffer, because the
        // stream takes the larger of the two.
        PooledByteArrayStream pooledbytearraystream = new PooledByteArrayStream(sPool, (int)httpentity.getContentLength());
        byte abyte0[] = null;
        byte obj[] = null;
        try
        {
            InputStream inputstream = httpentity.getContent();
            if (inputstream == null)
                return abyte0;
            obj = sPool.getBuf(0x1000);
            while (cancelsignal == null || !cancelsignal.isCancelled())
            {
                int i = inputstream.read(obj);
                if (i == -1)
                {
                    abyte0 = pooledbytearraystream.toByteArray();
                    break;
                }
                pooledbytearraystream.write(obj, 0, i);
            }
            return abyte0;
        }
        finally
        {
            try
            {
                // Releases the connection even after an error; a failure here is ignored so the
                // pooled buffers are still returned.
                httpentity.consumeContent();
            }
            catch (IOException ioexception) { }
            sPool.returnBuf(obj);
            pooledbytearraystream.close();
        }
    }
}
