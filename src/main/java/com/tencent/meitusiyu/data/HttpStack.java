/*
 * Executes a BaseRequest with an optional map of extra headers and returns the raw response.
 */
package com.tencent.meitusiyu.data;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

public interface HttpStack
{
    HttpResponse performRequest(BaseRequest baserequest, Map map)
        throws IOException;
}
