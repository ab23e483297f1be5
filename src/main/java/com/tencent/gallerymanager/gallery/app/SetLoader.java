package com.tencent.gallerymanager.gallery.app;

import android.os.Handler;
import android.os.Looper;

import com.tencent.gallerymanager.gallery.cluster.MediaSet;
import com.tencent.gallerymanager.gallery.cluster.Refreshable;

import java.util.ArrayList;

/**
 * What the loaders of a set for a grid (ScanManager, MediaSetLoader) share: the listeners, the
 * window of entries kept around the range the grid shows (setRange), and the worker thread that,
 * while resumed, loads the set again each time it is marked dirty (refresh) and hands the result to
 * the UI thread, telling the loading listener when loading starts and finishes.
 */
public abstract class SetLoader implements Refreshable {

    protected final MediaSet source;
    protected final int cacheSize;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected final ArrayList<SlotDataSource> listeners = new ArrayList<SlotDataSource>();
    private LoadingListener loadingListener;

    protected int contentStart, contentEnd;
    protected int size;
    private boolean loading;
    private ReloadThread reloadThread;

    protected SetLoader(MediaSet source, int cacheSize) {
        this.source = source;
        this.cacheSize = cacheSize;
    }

    public void addListener(SlotDataSource listener) {
        listeners.add(listener);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public int size() {
        return size;
    }

    /** The range the grid shows; the entries around it are loaded. */
    public void setRange(int start, int end) {
        if (start >= end) return;
        int half = Math.max(0, cacheSize - (end - start)) / 2;
        int newStart = Math.max(0, Math.min(start - half, size - cacheSize));
        setContentWindow(newStart, Math.min(newStart + cacheSize, size));
    }

    protected void setContentWindow(int start, int end) {
        if (start == contentStart && end == contentEnd) return;
        for (int i = contentStart; i < contentEnd; i++) {
            if (i < start || i >= end) clear(i);
        }
        for (int i = start; i < end; i++) {
            if (i < contentStart || i >= contentEnd) clear(i);
        }
        synchronized (this) {
            contentStart = start;
            contentEnd = end;
        }
        refresh();
    }

    /** Forgets the entry at index. */
    protected abstract void clear(int index);

    /**
     * On the worker thread: brings the set up to date and reads the window; the Runnable returned
     * takes the result in on the UI thread (not run if paused since).
     */
    protected abstract Runnable load();

    public void resume() {
        source.addListener(this);
        reloadThread = new ReloadThread();
        reloadThread.start();
    }

    public void pause() {
        reloadThread.terminate();
        reloadThread = null;
        source.removeListener(this);
    }

    /** The set says its content changed: loads again. */
    @Override
    public void refresh() {
        if (reloadThread != null) reloadThread.notifyDirty();
    }

    private void setLoading(boolean loading) {
        if (this.loading == loading) return;
        this.loading = loading;
        if (loadingListener == null) return;
        if (loading) {
            loadingListener.onLoadingStarted();
        } else {
            loadingListener.onLoadingFinished();
        }
    }

    private class ReloadThread extends Thread {
        private volatile boolean active = true;
        private boolean dirty = true;

        ReloadThread() {
            super(SetLoader.this.getClass().getSimpleName() + " reload");
        }

        synchronized void notifyDirty() {
            dirty = true;
            notifyAll();
        }

        synchronized void terminate() {
            active = false;
            notifyAll();
        }

        @Override
        public void run() {
            while (active) {
                synchronized (this) {
                    if (active && !dirty) {
                        post(false);
                        try {
                            wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                        continue;
                    }
                    dirty = false;
                }
                post(true);
                final Runnable result = load();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (reloadThread == ReloadThread.this) result.run();
                    }
                });
            }
        }

        private void post(final boolean loading) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (reloadThread == ReloadThread.this) setLoading(loading);
                }
            });
        }
    }
}
