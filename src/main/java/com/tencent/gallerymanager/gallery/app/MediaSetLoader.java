package com.tencent.gallerymanager.gallery.app;

import android.os.Handler;
import android.os.Looper;

import com.tencent.gallerymanager.gallery.cluster.MediaItem;
import com.tencent.gallerymanager.gallery.cluster.MediaSet;
import com.tencent.gallerymanager.gallery.cluster.Refreshable;

import java.util.ArrayList;

/**
 * The albums of an album set for the folder grid: a worker thread brings the set up to date and
 * reads, for the albums in the window around the range the grid shows (setRange), each album, its
 * cover item and its item count; the UI thread then takes them in and tells the listeners the
 * number of albums and each album that changed. While resumed it follows the set: a change the set
 * reports (or reload()) loads again.
 */
public class MediaSetLoader implements GalleryListener, Refreshable {

    private final MediaSet source;
    private final int cacheSize;
    private final MediaSet[] sets;
    private final MediaItem[] covers;
    private final int[] counts;
    private final long[] versions;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<SlotDataSource> listeners = new ArrayList<SlotDataSource>();
    private LoadingListener loadingListener;

    private int contentStart, contentEnd;
    private int size;
    private boolean loading;
    private ReloadThread reloadThread;

    public MediaSetLoader(GalleryAppBridge context, MediaSet source, int cacheSize) {
        this.source = source;
        this.cacheSize = cacheSize;
        sets = new MediaSet[cacheSize];
        covers = new MediaItem[cacheSize];
        counts = new int[cacheSize];
        versions = new long[cacheSize];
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

    public MediaSet getMediaSet(int index) {
        if (index < contentStart || index >= contentEnd) return null;
        return sets[index % cacheSize];
    }

    @Override
    public MediaSet getSetAt(int index) {
        return getMediaSet(index);
    }

    @Override
    public MediaSet getAlbumSet() {
        return source;
    }

    public MediaItem getCoverItem(int index) {
        if (index < contentStart || index >= contentEnd) return null;
        return covers[index % cacheSize];
    }

    public int getTotalCount(int index) {
        if (index < contentStart || index >= contentEnd) return 0;
        return counts[index % cacheSize];
    }

    /** The range the grid shows; the albums around it are loaded. */
    public void setRange(int start, int end) {
        if (start >= end) return;
        int half = Math.max(0, cacheSize - (end - start)) / 2;
        int newStart = Math.max(0, Math.min(start - half, size - cacheSize));
        setContentWindow(newStart, Math.min(newStart + cacheSize, size));
    }

    private void setContentWindow(int start, int end) {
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
        reload();
    }

    private void clear(int index) {
        int slot = index % cacheSize;
        sets[slot] = null;
        covers[slot] = null;
        counts[slot] = 0;
        versions[slot] = -1;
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

    /** Loads the set again. */
    public void reload() {
        if (reloadThread != null) reloadThread.notifyDirty();
    }

    @Override
    public void refresh() {
        reload();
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

    private void apply(ReloadThread from, int count, int start, MediaSet[] newSets,
            MediaItem[] newCovers, int[] newCounts) {
        if (reloadThread != from) return;
        if (count != size) {
            size = count;
            int newStart = contentStart < size ? contentStart : Math.max(0, size - cacheSize);
            setContentWindow(newStart, Math.min(size, newStart + cacheSize));
            for (SlotDataSource listener : listeners) listener.setTotalCount(size);
        }
        for (int i = 0; i < newSets.length; i++) {
            int index = start + i;
            if (index < contentStart || index >= contentEnd) continue;
            int slot = index % cacheSize;
            MediaSet set = newSets[i];
            long version = set == null ? -1 : set.getDataVersion();
            if (sets[slot] != set || versions[slot] != version || covers[slot] != newCovers[i]
                    || counts[slot] != newCounts[i]) {
                sets[slot] = set;
                versions[slot] = version;
                covers[slot] = newCovers[i];
                counts[slot] = newCounts[i];
                for (SlotDataSource listener : listeners) listener.onSlotChanged(index);
            }
        }
    }

    private class ReloadThread extends Thread {
        private volatile boolean active = true;
        private boolean dirty = true;

        ReloadThread() {
            super("MediaSetLoader reload");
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
                source.reload();
                final int count = source.getSubMediaSetCount();
                final int start;
                int end;
                synchronized (MediaSetLoader.this) {
                    start = contentStart;
                    end = contentEnd;
                }
                if (end == 0 || end > count) end = Math.min(count, start + cacheSize);
                int n = Math.max(0, end - start);
                final MediaSet[] newSets = new MediaSet[n];
                final MediaItem[] newCovers = new MediaItem[n];
                final int[] newCounts = new int[n];
                for (int i = 0; i < n; i++) {
                    MediaSet set = source.getSubMediaSet(start + i);
                    newSets[i] = set;
                    if (set == null) continue;
                    set.reload();
                    newCounts[i] = set.getTotalCount();
                    ArrayList cover = set.getRange(0, 1);
                    newCovers[i] = cover.isEmpty() ? null : (MediaItem) cover.get(0);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        apply(ReloadThread.this, count, start, newSets, newCovers, newCounts);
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
