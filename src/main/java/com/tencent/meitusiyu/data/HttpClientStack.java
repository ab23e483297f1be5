/*
 * Turns a BaseRequest into an Apache HttpClient request, attaches headers and body, sets timeouts
 * and executes it on one DefaultHttpClient owned by this stack. createRequest maps the request's
 * method code to a verb. addBody and addHeaders fill the request before onPrepare lets a subclass
 * adjust it.
 */
package com.tencent.meitusiyu.data;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpClientStack
    implements HttpStack
{
    /**
     * One client per stack; HttpStackFactory builds a new stack per call, so no connections are
     * shared between requests.
     */
    protected final HttpClient client = new DefaultHttpClient();

    public HttpClientStack()
    {
    }

    private static void addHeaders(HttpUriRequest httpuirequest, Map map)
    {
        if (map != null)
        {
            Set set = map.keySet();
            String s;
            // setHeader replaces any header of the same name rather than adding a second one.
            for (Iterator iterator = set.iterator(); iterator.hasNext(); httpuirequest.setHeader(s, (String)map.get(s)))
                s = (String)iterator.next();

        }
    }

    /**
     * Hook run after headers are set and before timeouts; it is empty here.
     */
    protected void onPrepare(HttpUriRequest httpuirequest)
    {
    }

    @Override
    public HttpResponse performRequest(BaseRequest baserequest, Map map)
        throws IOException
    {
        HttpUriRequest httpuirequest = createRequest(baserequest, map);
        addHeaders(httpuirequest, map);
        // Added after the extra map, so the request's own headers win on a name clash.
        addHeaders(httpuirequest, baserequest.getHeaders());
        onPrepare(httpuirequest);
        HttpParams httpparams = httpuirequest.getParams();
        int i = baserequest.getTimeoutMs();
        // Connecting is always limited to 15000 ms; only the read timeout follows the request.
        HttpConnectionParams.setConnectionTimeout(httpparams, 15000);
        HttpConnectionParams.setSoTimeout(httpparams, i);
        return client.execute(httpuirequest);
    }

    static HttpUriRequest createRequest(BaseRequest baserequest, Map map)
    {
        // Codes: 0 GET, 1 POST, 2 PUT, 3 DELETE, and -1 POST when there is a body and GET
        // otherwise; any other code throws.
        int i = baserequest.getMethod();
        Object obj;
        switch (i)
        {
            default:
                throw new IllegalStateException("Unknown request method.");

            case 0: // '\0'
                obj = new HttpGet(baserequest.getUrl());
                break;

            case 1: // '\001'
                obj = new HttpPost(baserequest.getUrl());
                ((HttpPost) (obj)).addHeader("Content-Type", baserequest.getBodyContentType());
                addBody(((HttpPost) (obj)), baserequest);
                break;

            case 2: // '\002'
                obj = new HttpPut(baserequest.getUrl());
                ((HttpPut) (obj)).addHeader("Content-Type", baserequest.getBodyContentType());
                addBody(((HttpPut) (obj)), baserequest);
                break;

            case 3: // '\003'
                obj = new HttpDelete(baserequest.getUrl());
                break;

            // For example, a request with code -1 and a null body becomes a plain GET.
            case -1: 
                byte abyte0[] = baserequest.getBody();
                if (abyte0 != null)
                {
                    HttpPost httppost = new HttpPost(baserequest.getUrl());
                    obj = httppost;
                    httppost.addHeader("Content-Type", baserequest.getBodyContentType());
                    httppost.setEntity(new ByteArrayEntity(abyte0));
                } else
                {
                    obj = new HttpGet(baserequest.getUrl());
                }
                break;
        }
        return ((HttpUriRequest) (obj));
    }

    private static void addBody(HttpEntityEnclosingRequestBase httpentityenclosingrequestbase, BaseRequest baserequest)
    {
        byte abyte0[] = baserequest.getBody();
        // A null body leaves the request without an entity, so it is sent with only the
        // Content-Type header.
        if (abyte0 != null)
            httpentityenclosingrequestbase.setEntity(new ByteArrayEntity(abyte0));
    }
}
