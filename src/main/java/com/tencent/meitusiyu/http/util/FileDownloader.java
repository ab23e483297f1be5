/*
 * Static entry point that keeps one DownloadTask per URL in a shared map. download checks the URL
 * and save path, splits the URL into host, port and path, and starts the task. cancel removes the
 * task and clears its running flag, which the worker thread checks.
 */
package com.tencent.meitusiyu.http.util;

import java.util.concurrent.ConcurrentHashMap;

public class FileDownloader {

    static ConcurrentHashMap tasks = new ConcurrentHashMap();

    public static boolean isDownloading(String httpUrl) {
        return tasks.containsKey(httpUrl);
    }

    public static void cancel(String httpUrl) {
        DownloadTask task = (DownloadTask) tasks.remove(httpUrl);
        if (task != null)
            task.running.set(false);
    }

    public static void download(String httpUrl, String savePath, long fromIdx, DownloadListener listener, int retryTimes, int retryInterval) {
        if (!httpUrl.startsWith("http://"))
            throw new RuntimeException("httpUrl must start with http://");

        if (savePath.endsWith("/") || savePath.endsWith("\\"))
            throw new RuntimeException("savePath must endWith fileName!");

        // The first slash after the scheme separates the host from the path.
        int index = httpUrl.indexOf("/", "http://".length());

        String host;
        int port = 80;
        String path;

        if (index > 0) {
            host = httpUrl.substring("http://".length(), index);
            path = httpUrl.substring(index);
            if (path.length() == 0)
                path = "/";

            index = host.indexOf(":");

            // For example, "example.com:8080" gives port 8080 and host "example.com".
            if (index > 0) {
                port = Integer.parseInt(host.substring(index + 1));
                host = host.substring(0, index);
            }
        } else {
            host = httpUrl.substring("http://".length());
            path = "/";
        }

        // An existing task for the same URL is reused, so a repeated call's savePath, listener and
        // retry arguments are ignored.
        if (!tasks.containsKey(httpUrl))
            tasks.put(httpUrl, new DownloadTask(httpUrl, host, port, path, savePath, fromIdx, listener, retryTimes, retryInterval));

        ((DownloadTask) tasks.get(httpUrl)).start();
    }
}
