package com.tencent.gallerymanager.gallery.app;

import com.tencent.gallerymanager.gallery.cluster.MediaItem;
import com.tencent.gallerymanager.gallery.cluster.MediaSet;

import java.util.ArrayList;

/**
 * The albums of an album set for the folder grid: a worker thread brings the set up to date and
 * reads, for the albums in the window around the range the grid shows (setRange), each album, its
 * cover item and its item count; the UI thread then takes them in and tells the listeners the
 * number of albums and each album that changed. While resumed it follows the set: a change the set
 * reports (or reload()) loads again.
 */
public class MediaSetLoader extends SetLoader implements GalleryListener {

    private final MediaSet[] sets;
    private final MediaItem[] covers;
    private final int[] counts;
    private final long[] versions;

    public MediaSetLoader(GalleryAppBridge context, MediaSet source, int cacheSize) {
        super(source, cacheSize);
        sets = new MediaSet[cacheSize];
        covers = new MediaItem[cacheSize];
        counts = new int[cacheSize];
        versions = new long[cacheSize];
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

    @Override
    protected void clear(int index) {
        int slot = index % cacheSize;
        sets[slot] = null;
        covers[slot] = null;
        counts[slot] = 0;
        versions[slot] = -1;
    }

    /** Loads the set again. */
    public void reload() {
        refresh();
    }

    private void apply(int count, int start, MediaSet[] newSets, MediaItem[] newCovers,
            int[] newCounts) {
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

    @Override
    protected Runnable load() {
        source.reload();
        final int count = source.getSubMediaSetCount();
        final int start;
        int end;
        synchronized (this) {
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
        return new Runnable() {
            @Override
            public void run() {
                apply(count, start, newSets, newCovers, newCounts);
            }
        };
    }
}
