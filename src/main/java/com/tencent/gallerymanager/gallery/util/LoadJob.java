package com.tencent.gallerymanager.gallery.util;

import android.util.Log;

/**
 * Handle of one job submitted to a ThreadPool pool: runs the LoadTask, keeps its result and can
 * cancel it. A job cancelled before it starts never runs its task; one cancelled while running
 * sees isCancelled() turn true. Either way the ResultCallback is told when it ends.
 */
public class LoadJob implements Runnable, CancelSignal {

    private static final String TAG = "LoadJob";

    private final LoadTask task;
    private final ResultCallback callback;
    private volatile boolean cancelled;
    private boolean done;
    private Object result;
    private LoadCallback cancelCallback;

    LoadJob(LoadTask task, ResultCallback callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void run() {
        Object value = null;
        if (!cancelled) {
            try {
                value = task.run(this);
            } catch (RuntimeException e) {
                Log.w(TAG, "load failed", e);
            }
        }
        synchronized (this) {
            result = cancelled ? null : value;
            done = true;
            notifyAll();
        }
        if (callback != null)
            callback.onResult(this);
    }

    public void cancel() {
        LoadCallback listener;
        synchronized (this) {
            if (cancelled)
                return;
            cancelled = true;
            listener = cancelCallback;
        }
        if (listener != null)
            listener.onCancel();
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCallback(LoadCallback loadCallback) {
        boolean already;
        synchronized (this) {
            cancelCallback = loadCallback;
            already = cancelled;
        }
        if (already && loadCallback != null)
            loadCallback.onCancel();
    }

    /**
     * Waits until the job has ended and gives its result: null when it was cancelled or failed.
     */
    public synchronized Object getResult() {
        boolean interrupted = false;
        while (!done) {
            try {
                wait();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted)
            Thread.currentThread().interrupt();
        return result;
    }
}
