/*
 * Receives upload progress from ProgressInputStream: bytes already read and the total body size.
 */
package com.tencent.meitusiyu.http.util;

/**
 * HTTP Callback
 */
public interface ProgressCallback {

    public void onProgress(long totalLength, long contentLength);

}
