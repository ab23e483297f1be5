/*
 * Keeps the album tiles for a cache window of album positions around the visible range, sized by
 * the slot array, and reuses array slots by position modulo its length. setVisibleRange centres
 * the cache window and asks the source for that range, and setCacheRange frees the tiles that left
 * and builds the ones that came in. updateAllEntries starts loads for the visible tiles first and
 * holds off the rest until none is pending. Nothing is built or loaded while paused: resume()
 * builds every tile of the cache range and pause() frees them.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

import android.text.TextPaint;

import com.tencent.gallerymanager.gallery.app.GalleryAppBridge;
import com.tencent.gallerymanager.gallery.app.MediaSetLoader;
import com.tencent.gallerymanager.gallery.app.SlotDataSource;
import com.tencent.gallerymanager.gallery.cluster.MediaItem;
import com.tencent.gallerymanager.gallery.cluster.MediaSet;
import com.tencent.gallerymanager.gallery.common.Assert;
import com.tencent.gallerymanager.gallery.ui.BitmapTexture;
import com.tencent.gallerymanager.gallery.ui.MemoryBudget;
import com.tencent.gallerymanager.gallery.ui.PageHandler;
import com.tencent.gallerymanager.gallery.ui.StringTexture;

/**
 * The album tiles of the folder grid for a window of positions around the visible ones: for each
 * album its cover (AlbumCoverLoadJob) and its title and count labels (AlbumLabelLoadJob), loaded
 * visible ones first. Position n lives at slots[n % slots.length]. It hears the album set loader
 * (the number of albums, each album that changed) and tells its listener the new number of
 * positions and when something new can be drawn.
 */
public class AlbumSetSlidingWindow implements SlotDataSource {
    final AlbumSetEntry[] slots;
    final AlbumSetLabelStyle style;
    final LoadTaskQueue loader;
    final PageHandler handler;
    final MemoryBudget uploader;
    final TextPaint textPaint;
    int textWidth;
    /**
     * Visible tiles whose load was started on the last updateAllEntries pass.
     */
    int pendingCount;
    ViewListener listener;

    private final MediaSetLoader source;
    private int size;
    /**
     * Half-open range of positions that have tiles; its length is never more than slots.length.
     */
    private int cacheStart, cacheEnd;
    private int visibleStart, visibleEnd;
    private boolean active;

    public AlbumSetSlidingWindow(GalleryAppBridge activity, MediaSetLoader source,
            AlbumSetLabelStyle style, int cacheSize) {
        source.addListener(this);
        this.source = source;
        this.style = style;
        slots = new AlbumSetEntry[cacheSize];
        size = source.size();
        loader = new LoadTaskQueue(activity);
        handler = loader.handler;
        uploader = new MemoryBudget(activity.getMessageLooper());
        textPaint = StringTexture.getDefaultPaint(style.titleFontSize, style.titleColor);
    }

    public void setListener(ViewListener listener) {
        this.listener = listener;
    }

    public int getSlotCount() {
        return size;
    }

    public AlbumSetEntry getSlot(int index) {
        if (!isVisible(index)) {
            Assert.fail("invalid slot: %s outsides (%s, %s)", index, visibleStart, visibleEnd);
        }
        AlbumSetEntry entry = slots[index % slots.length];
        // A missing tile is drawn as an empty entry rather than returned as null.
        return entry != null ? entry : new AlbumSetEntry();
    }

    boolean isVisible(int index) {
        return index >= visibleStart && index < visibleEnd;
    }

    public void setVisibleRange(int start, int end) {
        if (start > end || end - start > slots.length || end > size) {
            Assert.fail("%s, %s, %s, %s", start, end, slots.length, size);
        }
        visibleStart = start;
        visibleEnd = end;
        int length = slots.length;
        // Centres the window on the middle of the visible range and keeps it inside 0..size. With
        // 32 slots, 100 albums and visible 40..52, the centre is 46, so the start is 46 - 16 = 30
        // and the cache is 30..62. With only 20 albums the upper bound is max(0, -12) = 0, so the
        // cache is 0..20.
        int cacheStart = Assert.clamp((start + end) / 2 - length / 2, 0, Math.max(0, size - length));
        setCacheRange(cacheStart, Math.min(cacheStart + length, size));
        if (active) updateAllEntries();
    }

    /** The tiles' size changed: the title labels are cut to the new width. */
    public void updateCacheRange(int slotWidth, int slotHeight) {
        // textWidth starts at 0, and startLoad skips labels until a width has been set here.
        if (textWidth == slotWidth) return;
        textWidth = slotWidth;
        for (int i = cacheStart; i < cacheEnd; i++) {
            AlbumSetEntry entry = slots[i % slots.length];
            if (entry != null && entry.labelLoader != null) {
                entry.labelLoader.reset();
                // Clearing the labels makes startLoad see titleLabel == null and load them again
                // at the new width.
                entry.titleLabel = null;
                entry.countLabel = null;
            }
        }
        if (active) updateAllEntries();
    }

    private void setCacheRange(int start, int end) {
        if (start == cacheStart && end == cacheEnd) return;
        // While paused, only the range is recorded and passed to the source; resume() builds the
        // tiles.
        if (!active) {
            cacheStart = start;
            cacheEnd = end;
            source.setRange(start, end);
            return;
        }
        // Leaving positions are freed before entering ones are prepared, because both can map to
        // the same array slot. Preparing first would let freeSlot release and null the new tile.
        for (int i = cacheStart; i < cacheEnd; i++) {
            if (i < start || i >= end) freeSlot(i);
        }
        // The source gets the new range before prepareSlot reads the entering positions from it.
        source.setRange(start, end);
        for (int i = start; i < end; i++) {
            if (i < cacheStart || i >= cacheEnd) prepareSlot(i);
        }
        cacheStart = start;
        cacheEnd = end;
    }

    private void freeSlot(int index) {
        AlbumSetEntry entry = slots[index % slots.length];
        if (entry == null) return;
        if (entry.owner != null) entry.owner.release();
        if (entry.labelLoader != null) entry.labelLoader.reset();
        slots[index % slots.length] = null;
    }

    private void prepareSlot(int index) {
        AlbumSetEntry entry = new AlbumSetEntry();
        MediaSet set = source.getMediaSet(index);
        MediaItem cover = source.getCoverItem(index);
        entry.media = set;
        entry.item = cover;
        if (set != null) {
            entry.cacheEntry = set.getPath();
            entry.path = set.getPath().toString();
            // The data version is kept as an int cast of the set's long version.
            entry.version = (int) set.getDataVersion();
            entry.labelLoader = new AlbumLabelLoadJob(this, index, set.getName(),
                    source.getTotalCount(index), 0);
        }
        if (cover != null) {
            entry.owner = new AlbumCoverLoadJob(this, index, cover);
        }
        slots[index % slots.length] = entry;
    }

    private boolean startLoad(int index) {
        if (index < cacheStart || index >= cacheEnd) return false;
        AlbumSetEntry entry = slots[index % slots.length];
        if (entry == null) return false;
        boolean started = false;
        // A cover load is started only when it has no bitmap yet and the job is not done.
        if (entry.owner != null && entry.bitmap == null && !entry.owner.isDone()) {
            entry.owner.start();
            started = true;
        }
        // Each entry counts as started if either its cover or its label load starts.
        if (entry.labelLoader != null && entry.titleLabel == null && textWidth > 0) {
            started |= entry.labelLoader.startLoad();
        }
        return started;
    }

    private void cancelLoad(int index) {
        if (index < cacheStart || index >= cacheEnd) return;
        AlbumSetEntry entry = slots[index % slots.length];
        if (entry == null) return;
        if (entry.owner != null) entry.owner.cancel();
        if (entry.labelLoader != null) entry.labelLoader.cancel();
    }

    /** Starts the loads outside the visible range, nearest first. */
    void loadOutsideSlots() {
        int n = Math.max(cacheEnd - visibleEnd, visibleStart - cacheStart);
        // Walks outward on both sides in turn. With visible 40..52 and cache 30..62, n is 10 and
        // the order is 52, 39, 53, 38, and so on. Indices outside the cache are rejected by
        // startLoad.
        for (int i = 0; i < n; i++) {
            startLoad(visibleEnd + i);
            startLoad(visibleStart - 1 - i);
        }
    }

    private void updateAllEntries() {
        pendingCount = 0;
        for (int i = visibleStart; i < visibleEnd; i++) {
            if (startLoad(i)) ++pendingCount;
        }
        // Loads outside the view start only when no visible load was started. Otherwise they are
        // cancelled so the visible tiles load first.
        if (pendingCount == 0) {
            loadOutsideSlots();
        } else {
            int n = Math.max(cacheEnd - visibleEnd, visibleStart - cacheStart);
            for (int i = 0; i < n; i++) {
                cancelLoad(visibleEnd + i);
                cancelLoad(visibleStart - 1 - i);
            }
        }
    }

    @Override
    public void setTotalCount(int count) {
        if (size == count) return;
        size = count;
        // The cache and visible ends are clamped so they never pass the new count; the listener
        // then learns the new size.
        if (cacheEnd > size) cacheEnd = size;
        if (visibleEnd > size) visibleEnd = size;
        if (listener != null) listener.onPositionChanged(size);
    }

    @Override
    public void onSlotChanged(int index) {
        // Changes outside the cache, or while paused, are ignored; resume() rebuilds everything
        // anyway.
        if (index < cacheStart || index >= cacheEnd || !active) return;
        freeSlot(index);
        prepareSlot(index);
        updateAllEntries();
        // A redraw is requested only when the changed tile is on screen.
        if (listener != null && isVisible(index)) listener.onUpdate();
    }

    public void resume() {
        active = true;
        BitmapTexture.startDecoding();
        for (int i = cacheStart; i < cacheEnd; i++) prepareSlot(i);
        updateAllEntries();
    }

    public void pause() {
        active = false;
        // The memory budget is cleared before the tiles are freed.
        uploader.clear();
        for (int i = cacheStart; i < cacheEnd; i++) freeSlot(i);
    }
}
