/*
 * Receives download results from HttpUtil: progress, the full body, error codes, and cancellation
 * polling.
 */
package com.tencent.meitusiyu.http.util;

/**
 * HTTP download callback
 */
public interface DownloadCallback {

    void onError(int status);

    void onProgress(long totalLength, long contentLength);

    void onData(byte[] data);

    boolean isCancelled();
}
