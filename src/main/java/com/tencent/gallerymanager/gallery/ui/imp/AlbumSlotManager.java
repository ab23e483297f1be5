/*
 * Keeps a fixed ring of AlbumSlot objects for a window of grid positions centred on the visible
 * range, and loads thumbnails for them from the scan manager's items. Position n lives at ring
 * index n % slots.length, so the cache window is never wider than the ring. setVisibleRange moves
 * the window, unbinding positions that leave and binding those that enter, then starts loads:
 * visible slots first, and outer slots only after every pending visible load has been applied.
 * resume and pause bind or drop all cached slots; while paused, range changes are only recorded.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

import android.text.format.DateFormat;

import com.tencent.gallerymanager.gallery.app.GalleryAppBridge;
import com.tencent.gallerymanager.gallery.app.ScanManager;
import com.tencent.gallerymanager.gallery.app.SlotDataSource;
import com.tencent.gallerymanager.gallery.common.Assert;
import com.tencent.gallerymanager.gallery.cluster.MediaItem;
import com.tencent.gallerymanager.gallery.cluster.MediaSet;
import com.tencent.gallerymanager.gallery.ui.BitmapTexture;
import com.tencent.gallerymanager.gallery.ui.MemoryBudget;
import com.tencent.gallerymanager.gallery.ui.PageHandler;
import com.tencent.gallerymanager.gallery.ui.StringTexture;
import com.tencent.gallerymanager.gallery.util.DisplayUtil;
import com.tencent.gallerymanager.gallery.util.ThumbnailLoader;
import com.tencent.meitusiyu.R;

import java.util.Calendar;
import java.util.Date;

public class AlbumSlotManager
implements SlotDataSource {
    private static Calendar calendar = Calendar.getInstance();
    SlotListener listener;
    private int cacheStart = 0;
    private int cacheEnd = 0;
    private int visibleStart = 0;
    private int visibleEnd = 0;
    private final ScanManager dataSource;
    private int totalCount;
    /**
     * Ring indexed by position % length; an entry is null after unbindSlot until bindSlot refills
     * it.
     */
    final AlbumSlot[] slots;
    /**
     * Visible loads still running; ThumbnailJob.applyBitmap decrements it and loads the outer
     * slots when it reaches zero.
     */
    int pendingCount = 0;
    final PageHandler loadHandler;
    final ThumbnailLoader cache;
    final MemoryBudget drawQueue;
    /**
     * False until resume and again after pause; while false no slots are bound or loaded.
     */
    private boolean active = false;
    private String[] weekdayNames;
    private String todayLabel;
    private String yesterdayLabel;
    private String otherLabel;

    /**
     * Registers itself with the scan manager as its slot data source before reading the item
     * count. n sets the ring size and so the widest allowed visible range; AlbumView passes 48.
     */
    public AlbumSlotManager(GalleryAppBridge galleryAppBridge, ScanManager scanManager, int n) {
        scanManager.addListener(this);
        this.dataSource = scanManager;
        this.slots = new AlbumSlot[n];
        this.totalCount = scanManager.size();
        this.loadHandler = new SlotLoadHandler(this, galleryAppBridge.getMessageLooper());
        this.cache = new ThumbnailLoader(galleryAppBridge.getAndroidContext(), 3);
        this.drawQueue = new MemoryBudget(galleryAppBridge.getMessageLooper());
        this.weekdayNames = new String[7];
        this.weekdayNames[0] = galleryAppBridge.getAndroidContext().getString(R.string.album_sunday);
        this.weekdayNames[1] = galleryAppBridge.getAndroidContext().getString(R.string.album_monday);
        this.weekdayNames[2] = galleryAppBridge.getAndroidContext().getString(R.string.album_tuesday);
        this.weekdayNames[3] = galleryAppBridge.getAndroidContext().getString(R.string.album_wednesday);
        this.weekdayNames[4] = galleryAppBridge.getAndroidContext().getString(R.string.album_thursday);
        this.weekdayNames[5] = galleryAppBridge.getAndroidContext().getString(R.string.album_friday);
        this.weekdayNames[6] = galleryAppBridge.getAndroidContext().getString(R.string.album_saturday);
        this.todayLabel = galleryAppBridge.getAndroidContext().getString(R.string.today);
        this.yesterdayLabel = galleryAppBridge.getAndroidContext().getString(R.string.yesterday);
        this.otherLabel = galleryAppBridge.getAndroidContext().getString(R.string.other);
    }

    public void setListener(SlotListener slotListener) {
        this.listener = slotListener;
    }

    /**
     * Only visible positions may be asked for; any other index fails the assertion. The result is
     * null when the position is not bound, for example while paused.
     */
    public AlbumSlot getSlot(int n) {
        if (!this.isVisible(n)) {
            Assert.fail("invalid slot: %s outsides (%s, %s)", n, this.visibleStart, this.visibleEnd);
        }
        return this.slots[n % this.slots.length];
    }

    public boolean isVisible(int n) {
        return n >= this.visibleStart && n < this.visibleEnd;
    }

    /**
     * Moves the bound window from [cacheStart, cacheEnd) to [n, n2). While inactive it only
     * records and forwards the range, and resume binds it later.
     */
    private void updateCacheRange(int n, int n2) {
        int n3;
        int n4;
        if (n == this.cacheStart && n2 == this.cacheEnd) {
            return;
        }
        if (!this.active) {
            this.cacheStart = n;
            this.cacheEnd = n2;
            this.dataSource.setRange(n, n2);
            return;
        }
        if (n < this.cacheEnd && this.cacheStart < n2) {
            // Ranges overlap: only the slots leaving or entering the range change.
            for (n4 = this.cacheStart; n4 < n; ++n4) {
                this.unbindSlot(n4);
            }
            n3 = this.cacheEnd;
            for (n4 = n2; n4 < n3; ++n4) {
                this.unbindSlot(n4);
            }
            // Leaving positions are unbound before entering ones are bound because they share ring
            // entries: with 48 slots, moving from [10,58) to [20,68) unbinds 10..19, then binds
            // 58..67, and 58 % 48 == 10, so unbinding afterwards would null the new slot. The data
            // source range is set first so getItem sees the new window.
            this.dataSource.setRange(n, n2);
            n3 = this.cacheStart;
            for (n4 = n; n4 < n3; ++n4) {
                this.bindSlot(n4);
            }
            for (n4 = this.cacheEnd; n4 < n2; ++n4) {
                this.bindSlot(n4);
            }
        } else {
            // Disjoint windows share no positions, so every old slot is dropped and every new one
            // bound.
            n3 = this.cacheStart;
            n4 = this.cacheEnd;
            for (int i = n3; i < n4; ++i) {
                this.unbindSlot(i);
            }
            this.dataSource.setRange(n, n2);
            for (n3 = n; n3 < n2; ++n3) {
                this.bindSlot(n3);
            }
        }
        this.cacheStart = n;
        this.cacheEnd = n2;
    }

    /**
     * Preconditions: n <= n2, at most slots.length positions, and n2 <= totalCount. The cache
     * window is slots.length wide, centred on the visible range and clamped to [0, totalCount].
     */
    public void setVisibleRange(int n, int n2) {
        if (n > n2 || n2 - n > this.slots.length || n2 > this.totalCount) {
            Assert.fail("%s, %s, %s, %s", n, n2, this.slots.length, this.totalCount);
        }
        this.visibleStart = n;
        this.visibleEnd = n2;
        // Example with 48 slots and 200 items: visible [100,112) gives centre 106, start 82 and
        // end 130; visible [190,200) gives 171, clamped to 152, end 200; with only 30 items the
        // start clamps to 0 and the end to 30.
        n = (n + n2) / 2 - this.slots.length / 2;
        int n3 = Math.min(this.slots.length + (n = Assert.clamp(n, 0, Math.max(0, this.totalCount - this.slots.length))), this.totalCount);
        this.updateCacheRange(n, n3);
        // Rebuilds the draw queue before any new loads start.
        this.updateOverlays();
        if (this.active) {
            this.loadVisibleSlots();
        }
    }

    /**
     * Queues the thumbnail of a bound position into the draw budget; positions outside the cache
     * window are ignored, which lets callers step past its edges.
     */
    private void releaseSlot(int n) {
        if (n >= this.cacheEnd || n < this.cacheStart) {
            return;
        }
        AlbumSlot albumSlot = this.slots[n % this.slots.length];
        if (albumSlot.thumbnail != null) {
            this.drawQueue.add(albumSlot.thumbnail);
        }
    }

    /**
     * Rebuilds drawQueue in priority order: visible thumbnails first, then outer ones alternating
     * above and below the visible range, nearest first.
     */
    private void updateOverlays() {
        int n;
        if (!this.active) {
            return;
        }
        this.drawQueue.clear();
        int n2 = this.visibleStart;
        int n3 = this.visibleEnd;
        for (n = n2; n < n3; ++n) {
            AlbumSlot albumSlot = this.slots[n % this.slots.length];
            if (albumSlot.thumbnail == null) continue;
            this.drawQueue.add(albumSlot.thumbnail);
        }
        // Steps by the wider of the two margins; on the narrower side the indices run past the
        // cache window and releaseSlot skips them.
        n2 = Math.max(this.cacheEnd - this.visibleEnd, this.visibleStart - this.cacheStart);
        for (n = 0; n < n2; ++n) {
            this.releaseSlot(this.visibleEnd + n);
            this.releaseSlot(this.visibleStart - n - 1);
        }
    }

    /**
     * Starts loads for cached but invisible positions in the same alternating nearest-first order;
     * loadSlot ignores indices outside the window.
     */
    final void loadOutsideSlots() {
        int n = Math.max(this.cacheEnd - this.visibleEnd, this.visibleStart - this.cacheStart);
        for (int i = 0; i < n; ++i) {
            this.loadSlot(this.visibleEnd + i);
            this.loadSlot(this.visibleStart - 1 - i);
        }
    }

    /**
     * Skips slots that already have a display texture (date headers, applied thumbnails) or have
     * no item. Returns true if the loader is still running right after start(); loadVisibleSlots
     * counts true results in pendingCount.
     */
    private boolean loadSlot(int n) {
        if (n < this.cacheStart || n >= this.cacheEnd) {
            return false;
        }
        AlbumSlot albumSlot = this.slots[n % this.slots.length];
        // Date slots get a text texture in bindSlot and no loader, so this check keeps
        // loader.start from being reached for them; picture slots with a null item are skipped the
        // same way.
        if (albumSlot.displayBitmap != null || albumSlot.item == null) {
            return false;
        }
        // The callback only copies the item's loaded flag into the slot for AlbumView's top-right
        // marker; the bitmap itself arrives through ThumbnailJob.
        albumSlot.loadRequest = new SlotLoadCallback(this, albumSlot);
        albumSlot.item.addListener(albumSlot.loadRequest);
        albumSlot.loader.start();
        return !albumSlot.loader.isDone();
    }

    /**
     * Cancels loaders of cached but invisible slots while visible loads are pending; the slots
     * stay bound so loadOutsideSlots can start them again.
     */
    private void pauseOutsideSlots() {
        int n = Math.max(this.cacheEnd - this.visibleEnd, this.visibleStart - this.cacheStart);
        for (int i = 0; i < n; ++i) {
            this.pauseSlot(this.visibleEnd + i);
            this.pauseSlot(this.visibleStart - 1 - i);
        }
    }

    /**
     * Maps a grid position to the date of the group whose header sits there, or null for negative,
     * item or out-of-range positions.
     */
    public String getDateLabel(int n) {
        if (n < 0) {
            return null;
        }
        MediaSet mediaSet = this.dataSource.getSourceSet();
        if (mediaSet != null) {
            int n2 = mediaSet.getSubSetCount();
            int n3 = 0;
            for (int i = 0; i < n2; ++i) {
                MediaSet mediaSet2 = mediaSet.getSubSet(i);
                if (mediaSet2 == null) continue;
                // Example: groups of 3 and 5 items put headers at 0 and 4, so n 4 returns the
                // second group's date and n 2 returns null. Null subsets are skipped without
                // taking a position.
                if (n == n3) {
                    String string = mediaSet2.getDateString();
                    // A group with no date string gets the fixed fallback text, which setSlotDate
                    // then shows as month.day.
                    if (string == null) {
                        return "1970-1-1";
                    }
                    return string;
                }
                // Each group takes one header slot followed by its items.
                n3 += mediaSet2.getItemCount() + 1;
            }
        }
        return null;
    }

    /**
     * Turns a date string into the header texture: today's or yesterday's date becomes the
     * localized word, a three-part dash-separated value becomes month.day, and any other non-empty
     * text becomes the other label. Null or empty input reaches StringTexture unchanged.
     */
    public void setSlotDate(AlbumSlot albumSlot, String date) {
        boolean isRecent = false;
        String text = date;
        if (date != null) {
            Date now = new Date();
            // With the unpadded yyyy-M-d pattern, only dates written without leading zeros can
            // match today or yesterday through endsWith.
            String today = DateFormat.format("yyyy-M-d", now.getTime()).toString();
            // Steps back 86,400,000 ms, one day, to get yesterday's date in the same format.
            now.setTime(now.getTime() - 86400000L);
            String yesterday = DateFormat.format("yyyy-M-d", now.getTime()).toString();
            if (date.endsWith(today)) {
                text = this.todayLabel;
                isRecent = true;
            } else if (date.endsWith(yesterday)) {
                text = this.yesterdayLabel;
                isRecent = true;
            }
        }
        if (!isRecent && text != null && text.length() > 0) {
            // Older dates are shown as "month.day"; anything else as the "other" label.
            String label = this.otherLabel;
            // Integer.valueOf drops leading zeros, so parts 03 and 07 give 3.7; a non-numeric
            // month or day throws NumberFormatException.
            String[] parts = text.split("-");
            if (parts != null && parts.length == 3) {
                label = Integer.valueOf(parts[1]).intValue() + "." + Integer.valueOf(parts[2]).intValue();
            }
            text = label;
        }
        albumSlot.displayBitmap = StringTexture.newInstance(text, DisplayUtil.dpToPx(17), -6381662);
    }

    /**
     * Counts visible loads still in flight after start. If there are none, the outer slots load at
     * once; otherwise their loaders are cancelled so visible ones go first, and
     * ThumbnailJob.applyBitmap calls loadOutsideSlots when the count reaches zero.
     */
    private void loadVisibleSlots() {
        this.pendingCount = 0;
        int n = this.visibleStart;
        int n2 = this.visibleEnd;
        for (int i = n; i < n2; ++i) {
            if (!this.loadSlot(i)) continue;
            ++this.pendingCount;
        }
        if (this.pendingCount == 0) {
            this.loadOutsideSlots();
        } else {
            this.pauseOutsideSlots();
        }
    }

    @Override
    public void setTotalCount(int n) {
        if (this.totalCount != n) {
            this.totalCount = n;
            if (this.listener != null) {
                this.listener.onSlotCountChanged(this.totalCount);
            }
            if (this.cacheEnd > this.totalCount) {
                this.cacheEnd = this.totalCount;
            }
            if (this.visibleEnd > this.totalCount) {
                this.visibleEnd = this.totalCount;
                return;
            }
        }
    }

    @Override
    public void onSlotChanged(int n) {
        if (n < this.cacheStart || n >= this.cacheEnd) {
            return;
        }
        if (!this.active) {
            return;
        }
        this.unbindSlot(n);
        this.bindSlot(n);
        this.loadVisibleSlots();
        if (this.listener != null && this.isVisible(n)) {
            this.listener.onDataChanged();
        }
    }

    /**
     * Cancels without releasing, unlike unbindSlot, so the slot keeps its loader and can be
     * restarted.
     */
    private void pauseSlot(int n) {
        if (n < this.cacheStart || n >= this.cacheEnd) {
            return;
        }
        AlbumSlot albumSlot = this.slots[n % this.slots.length];
        if (albumSlot.loader != null) {
            albumSlot.loader.cancel();
        }
    }

    /**
     * Releases the loader and recycles the thumbnail texture, then empties the ring entry; an
     * entry that is already empty is left as it is, so repeated unbinds do nothing.
     */
    private void unbindSlot(int n) {
        int n2 = n % this.slots.length;
        AlbumSlot[] arralbumSlot = this.slots;
        AlbumSlot albumSlot = arralbumSlot[n2];
        if (albumSlot == null) {
            return;
        }
        if (albumSlot.loader != null) {
            albumSlot.loader.release();
        }
        if (albumSlot.thumbnail != null) {
            albumSlot.thumbnail.recycle();
        }
        arralbumSlot[n2] = null;
    }

    /**
     * Creates a fresh slot for position n in one of three shapes. A header item gives a date slot
     * from the item's date, a missing item at a group header position gives a date slot from
     * getDateLabel, and anything else gives a picture slot with a ThumbnailJob.
     */
    private void bindSlot(int n) {
        AlbumSlot albumSlot = new AlbumSlot();
        MediaItem mediaItem = this.dataSource.getItem(n);
        albumSlot.item = mediaItem;
        albumSlot.kind = mediaItem == null ? 1 : albumSlot.item.getKind();
        if (mediaItem != null) {
            albumSlot.fileType = albumSlot.item.getFileType();
        }
        albumSlot.albumInfo = mediaItem == null ? null : mediaItem.getAlbumInfo();
        String dateLabel = "";
        if (mediaItem == null || !mediaItem.isHeader) {
            if (mediaItem == null && (dateLabel = this.getDateLabel(n)) != null) {
                albumSlot.hasDate = true;
                this.setSlotDate(albumSlot, mediaItem != null ? mediaItem.getDateString() : dateLabel);
            } else {
                albumSlot.hasDate = false;
                // A null item that is not at a header position also ends up here, with count 0;
                // loadSlot skips it because its item is null.
                albumSlot.count = mediaItem == null ? 0 : mediaItem.getCount();
                albumSlot.loader = new ThumbnailJob(this, n, albumSlot.item);
            }
        } else {
            albumSlot.hasDate = true;
            this.setSlotDate(albumSlot, mediaItem != null ? mediaItem.getDateString() : dateLabel);
        }
        // Overwrites whatever occupies this ring entry, so callers unbind the previous occupant
        // first.
        this.slots[n % this.slots.length] = albumSlot;
    }

    /**
     * Binds the whole recorded cache window, including any range set while paused, then starts the
     * visible loads.
     */
    public void resume() {
        this.active = true;
        BitmapTexture.startDecoding();
        int n = this.cacheStart;
        int n2 = this.cacheEnd;
        for (int i = n; i < n2; ++i) {
            this.bindSlot(i);
        }
        this.loadVisibleSlots();
    }

    /**
     * Drops every bound slot with its textures and stops decoding; the window bounds are kept so
     * resume can rebuild the same positions.
     */
    public void pause() {
        this.active = false;
        this.drawQueue.clear();
        BitmapTexture.stopDecoding();
        int n = this.cacheStart;
        int n2 = this.cacheEnd;
        for (int i = n; i < n2; ++i) {
            this.unbindSlot(i);
        }
    }
}
