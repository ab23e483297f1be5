/*
 * Holds the state of one URL download that the caller and its worker thread share: the resume
 * offset, the expected size, the run flags, the retry settings and the listeners. start launches a
 * DownloadThread, which updates downloaded and fileSize and drives the notify methods. reset
 * clears the flags so that a later start can launch a new thread.
 */
package com.tencent.meitusiyu.http.util;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

class DownloadTask {

    String url;
    String host;
    int port;
    String path;
    String savePath;

    AtomicBoolean started = new AtomicBoolean();
    ArrayList<DownloadListener> listeners = new ArrayList<DownloadListener>();
    int bufferSize = 1024 * 10;
    /**
     * -1 means the size is unknown, and isComplete then reports true.
     */
    long fileSize = -1;

    AtomicLong downloaded = new AtomicLong();
    AtomicBoolean running = new AtomicBoolean(true);

    int retryTimes = 1;
    int retryInterval = 30000;

    public DownloadTask(String url, String host, int port, String path, String savePath, long downloaded, DownloadListener listener, int retryTimes, int retryInterval) {
        super();

        this.url = url;
        this.host = host;
        this.port = port;
        this.path = path;
        this.savePath = savePath;
        // A negative starting offset becomes 0.
        this.downloaded.set(downloaded > 0 ? downloaded : 0);
        listeners.add(listener);

        // Non-positive retry arguments keep the defaults of 1 retry and 30000 ms.
        if (retryTimes > 0)
            this.retryTimes = retryTimes;

        if (retryInterval > 0)
            this.retryInterval = retryInterval;
    }

    public void start() {
        // The check is repeated under the lock, so concurrent start calls launch only one thread.
        if (!started.get()) {
            synchronized (this) {
                if (started.get())
                    return;
                Thread thread = new DownloadThread(this);
                thread.setName(url + "_downer");
                running.set(true);
                started.set(true);
                thread.start();
            }
        }
        // Listeners hear onStarted on every call, even when a thread was already running.
        notifyStarted(url);
    }

    final boolean isComplete() {
        boolean complete = true;
        if (fileSize != -1) {
            File file = new File(savePath);
            // The download counts as complete only when the file exists and its length equals
            // fileSize.
            if (!file.exists() || file.length() != fileSize)
                complete = false;
        }
        return complete;
    }

    final void notifyFileSize(String savePath, long size) {
        for (DownloadListener l : listeners)
            l.onGetFileSize(savePath, size);
    }

    final void notifyReceived(String savePath, long size) {
        for (DownloadListener l : listeners)
            l.onReceived(savePath, size);
    }

    final void notifySuccess(String savePath) {
        // reset runs before the listeners, so the task can already be started again when onSucc
        // fires.
        reset();
        for (DownloadListener l : listeners)
            l.onSucc(savePath);
    }

    final void notifyFail(String savePath) {
        for (DownloadListener l : listeners)
            l.onFail(savePath);
    }

    void reset() {
        running.set(false);
        downloaded.set(0);
        started.set(false);
        bufferSize = 1024 * 10;
    }

    private void notifyStarted(String savePath) {
        for (DownloadListener l : listeners)
            l.onStarted(savePath);
    }


}
