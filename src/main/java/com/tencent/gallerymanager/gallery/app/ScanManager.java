package com.tencent.gallerymanager.gallery.app;

import com.tencent.gallerymanager.gallery.cluster.MediaItem;
import com.tencent.gallerymanager.gallery.cluster.MediaSet;

import java.util.ArrayList;

/**
 * The entries of an album (items, and the headers or drafts the set lists beside them) for a grid:
 * a worker thread brings the set up to date and reads the entries of the window around the range
 * the grid shows (setRange); the UI thread then takes them in and tells the listeners the count
 * and each entry that changed. While resumed it follows the set: a change the set reports loads
 * again. freeze() holds new results back until unfreeze().
 */
public class ScanManager extends SetLoader {
    private static final int CACHE_SIZE = 1000;

    private final MediaItem[] data = new MediaItem[CACHE_SIZE];
    private final long[] itemVersion = new long[CACHE_SIZE];

    private int activeStart, activeEnd;
    private long sourceVersion = -1;
    private boolean frozen;

    public ScanManager(GalleryAppBridge context, MediaSet source) {
        super(source, CACHE_SIZE);
    }

    public MediaSet getSourceSet() {
        return source;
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

    @Override
    public void setRange(int start, int end) {
        if (start == activeStart && end == activeEnd) return;
        activeStart = start;
        activeEnd = end;
        super.setRange(start, end);
    }

    @Override
    protected void clear(int index) {
        data[index % CACHE_SIZE] = null;
        itemVersion[index % CACHE_SIZE] = -1;
    }

    public void freeze() {
        frozen = true;
    }

    public void unfreeze() {
        frozen = false;
        refresh();
    }

    /** Takes a load in on the UI thread, unless frozen. */
    private void apply(long version, int count, int start, ArrayList items) {
        if (frozen) return;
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

    @Override
    protected Runnable load() {
        final long version = source.reload();
        final int count = source.getListSize();
        final int start;
        int end;
        synchronized (this) {
            start = contentStart;
            end = contentEnd;
        }
        if (end == 0 || end > count) end = Math.min(count, start + CACHE_SIZE);
        final ArrayList items = start < end ? source.getRange(start, end - start) : new ArrayList();
        return new Runnable() {
            @Override
            public void run() {
                apply(version, count, start, items);
            }
        };
    }
}
