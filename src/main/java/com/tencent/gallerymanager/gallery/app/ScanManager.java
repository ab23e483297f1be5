package com.tencent.gallerymanager.gallery.app;

import android.os.Handler;
import android.os.Looper;

import com.tencent.gallerymanager.gallery.cluster.MediaItem;
import com.tencent.gallerymanager.gallery.cluster.MediaSet;
import com.tencent.gallerymanager.gallery.cluster.Refreshable;

import java.util.ArrayList;

/**
 * The entries of an album (items, and the headers or drafts the set lists beside them) for a grid:
 * a worker thread brings the set up to date and reads the entries of the window around the range
 * the grid shows (setRange); the UI thread then takes them in and tells the listeners the count
 * and each entry that changed. While resumed it follows the set: a change the set reports loads
 * again. freeze() holds new results back until unfreeze().
 */
public class ScanManager implements Refreshable {
    private static final int CACHE_SIZE = 1000;

    private final MediaSet source;
    private final MediaItem[] data = new MediaItem[CACHE_SIZE];
    private final long[] itemVersion = new long[CACHE_SIZE];
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<SlotDataSource> listeners = new ArrayList<SlotDataSource>();
    private LoadingListener loadingListener;

    private int contentStart, contentEnd;
    private int activeStart, activeEnd;
    private int size;
    private long sourceVersion = -1;
    private boolean frozen;
    private boolean loading;

    private ReloadThread reloadThread;

    public ScanManager(GalleryAppBridge context, MediaSet source) {
        this.source = source;
    }

    public MediaSet getSourceSet() {
        return source;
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

    public MediaItem getItem(int index) {
        if (index < contentStart || index >= contentEnd) return null;
        return data[index % CACHE_SIZE];
    }

    public boolean isActive(int index) {
        return index >= activeStart && index < activeEnd;
    }

    public boolean isValidIndex(int index) {
        return index >= contentStart && index < contentEnd;
    }

    /** The range the grid shows; the entries around it are loaded. */
    public void setRange(int start, int end) {
        if (start == activeStart && end == activeEnd) return;
        activeStart = start;
        activeEnd = end;
        if (start >= end) return;
        int half = Math.max(0, CACHE_SIZE - (end - start)) / 2;
        int contentStart = Math.max(0, Math.min(start - half, size - CACHE_SIZE));
        int contentEnd = Math.min(contentStart + CACHE_SIZE, size);
        setContentWindow(contentStart, contentEnd);
    }

    private void setContentWindow(int start, int end) {
        if (start == contentStart && end == contentEnd) return;
        for (int i = contentStart; i < contentEnd; i++) {
            if (i < start || i >= end) {
                data[i % CACHE_SIZE] = null;
                itemVersion[i % CACHE_SIZE] = -1;
            }
        }
        for (int i = start; i < end; i++) {
            if (i < contentStart || i >= contentEnd) {
                data[i % CACHE_SIZE] = null;
                itemVersion[i % CACHE_SIZE] = -1;
            }
        }
        synchronized (this) {
            contentStart = start;
            contentEnd = end;
        }
        if (reloadThread != null) reloadThread.notifyDirty();
    }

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

    public void freeze() {
        frozen = true;
    }

    public void unfreeze() {
        frozen = false;
        if (reloadThread != null) reloadThread.notifyDirty();
    }

    /** The set says its content changed. */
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

    /** Takes a load in on the UI thread, unless frozen or paused since. */
    private void apply(ReloadThread from, long version, int count, int start, ArrayList items) {
        if (reloadThread != from || frozen) return;
        sourceVersion = version;
        if (count != size) {
            size = count;
            int newStart = contentStart < size ? contentStart : Math.max(0, size - CACHE_SIZE);
            setContentWindow(newStart, Math.min(size, newStart + CACHE_SIZE));
            if (activeEnd > size) activeEnd = size;
            for (SlotDataSource listener : listeners) listener.setTotalCount(size);
        }
        for (int i = 0; i < items.size(); i++) {
            int index = start + i;
            if (index < contentStart || index >= contentEnd) continue;
            MediaItem item = (MediaItem) items.get(i);
            int slot = index % CACHE_SIZE;
            long itemVer = item == null ? -1 : item.getVersion();
            if (data[slot] != item || itemVersion[slot] != itemVer) {
                data[slot] = item;
                itemVersion[slot] = itemVer;
                for (SlotDataSource listener : listeners) listener.onSlotChanged(index);
            }
        }
    }

    private class ReloadThread extends Thread {
        private volatile boolean active = true;
        private boolean dirty = true;

        ReloadThread() {
            super("ScanManager reload");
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
                final long version = source.reload();
                final int count = source.getListSize();
                final int start;
                int end;
                synchronized (ScanManager.this) {
                    start = contentStart;
                    end = contentEnd;
                }
                if (end == 0 || end > count) end = Math.min(count, start + CACHE_SIZE);
                final ArrayList items = start < end ? source.getRange(start, end - start) : new ArrayList();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        apply(ReloadThread.this, version, count, start, items);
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
