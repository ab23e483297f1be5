/*
 * Callbacks through which a download reports its start, total size, received bytes, success and
 * failure.
 */
package com.tencent.meitusiyu.http.util;

public interface DownloadListener {
    public void onFail(String savePath);

    public void onSucc(String savePath);

    public void onReceived(String savePath, long size);

    public void onGetFileSize(String savePath, long size);

    public void onStarted(String savePath);
}
