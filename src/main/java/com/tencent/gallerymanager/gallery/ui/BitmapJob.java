package com.tencent.gallerymanager.gallery.ui;

import android.graphics.Bitmap;

import com.tencent.gallerymanager.gallery.util.LoadJob;
import com.tencent.gallerymanager.gallery.util.ResultCallback;

/**
 * One bitmap load for a slot: start() submits it once (submit), cancel() drops a load still
 * running, release() recycles the bitmap (and drops a late result). When the load ends the result
 * is kept and onComplete is called (on the pool thread); getResult() gives it afterwards.
 */
public abstract class BitmapJob implements ResultCallback {
    private static final int STATE_INIT = 0;
    private static final int STATE_REQUESTED = 1;
    private static final int STATE_LOADED = 2;
    private static final int STATE_ERROR = 3;
    private static final int STATE_RECYCLED = 4;

    private int state = STATE_INIT;
    private LoadJob task;
    private Bitmap bitmap;

    @Override
    public void onResult(LoadJob job) {
        Bitmap result = (Bitmap) job.getResult();
        synchronized (this) {
            task = null;
            if (state == STATE_RECYCLED) {
                if (result != null) onResult(result);
                return;
            }
            if (job.isCancelled() && result == null) {
                if (state == STATE_REQUESTED) task = submit(this);
                return;
            }
            bitmap = result;
            state = result == null ? STATE_ERROR : STATE_LOADED;
        }
        onComplete(result);
    }

    public synchronized void start() {
        if (state == STATE_INIT) {
            state = STATE_REQUESTED;
            if (task == null) task = submit(this);
        }
    }

    public synchronized void cancel() {
        if (state == STATE_REQUESTED) {
            state = STATE_INIT;
            if (task != null) task.cancel();
        }
    }

    public synchronized void release() {
        state = STATE_RECYCLED;
        if (bitmap != null) {
            onResult(bitmap);
            bitmap = null;
        }
        if (task != null) task.cancel();
    }

    public synchronized boolean isDone() {
        return state == STATE_LOADED || state == STATE_ERROR;
    }

    public synchronized boolean isRequestInProgress() {
        return state == STATE_REQUESTED;
    }

    public synchronized Bitmap getResult() {
        return bitmap;
    }

    /** Starts the load; the job is the callback that hears its end. */
    protected abstract LoadJob submit(ResultCallback callback);

    /** Takes back a bitmap the job no longer holds (released, or loaded after release). */
    protected abstract void onResult(Bitmap bitmap);

    protected abstract void onComplete(Bitmap bitmap);
}
