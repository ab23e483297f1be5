/*
 * Loads one picture slot's thumbnail and hands it to the slot on the gallery message looper.
 * submit queues the item's load task on the manager's ThumbnailLoader, and onComplete posts this
 * job as message 0 to SlotLoadHandler, which calls applyBitmap there. The job keeps its position
 * rather than its slot and looks the slot up in the ring when applying.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

import android.graphics.Bitmap;

import com.tencent.gallerymanager.gallery.cluster.MediaItem;
import com.tencent.gallerymanager.gallery.data.ThumbnailSink;
import com.tencent.gallerymanager.gallery.ui.BitmapJob;
import com.tencent.gallerymanager.gallery.ui.BitmapTexture;
import com.tencent.gallerymanager.gallery.ui.StringTexture;
import com.tencent.gallerymanager.gallery.util.DisplayUtil;
import com.tencent.gallerymanager.gallery.util.LoadJob;
import com.tencent.gallerymanager.gallery.util.ResultCallback;

class ThumbnailJob
extends BitmapJob {
    final AlbumSlotManager owner;
    private final int slotIndex;
    private final MediaItem item;

    public ThumbnailJob(AlbumSlotManager albumSlotManager, int n, MediaItem mediaItem) {
        super();
        this.owner = albumSlotManager;
        this.slotIndex = n;
        this.item = mediaItem;
    }

    /**
     * Gives a bitmap to the shared MediaItem sink when one is set; without a sink, a live bitmap
     * is recycled, and null or already recycled ones are left alone.
     */
    @Override
    protected void onResult(Bitmap bitmap) {
        ThumbnailSink thumbnailSink = MediaItem.getSink();
        if (thumbnailSink != null) {
            thumbnailSink.put(bitmap);
            return;
        }
        if (!(bitmap == null || bitmap.isRecycled())) {
            bitmap.recycle();
            return;
        }
    }

    @Override
    protected LoadJob submit(ResultCallback resultCallback) {
        return this.owner.cache.submit(this.item.createTask(2), this);
    }

    @Override
    protected void onComplete(Bitmap bitmap) {
        this.owner.loadHandler.obtainMessage(0, this).sendToTarget();
    }

    /**
     * Wraps the result in a BitmapTexture used as both thumbnail and display texture, which makes
     * loadSlot skip the slot afterwards. A null result leaves the slot untouched.
     */
    public void applyBitmap() {
        Bitmap bitmap = this.getResult();
        if (bitmap == null) {
            return;
        }
        // Reads whichever slot currently occupies this position's ring entry.
        AlbumSlot albumSlot = this.owner.slots[this.slotIndex % this.owner.slots.length];
        albumSlot.thumbnail = new BitmapTexture(bitmap);
        albumSlot.displayBitmap = albumSlot.thumbnail;
        if (albumSlot.item != null) {
            int duration = albumSlot.item.getDuration();
            // A non-negative duration gets a formatted 14dp label, which AlbumView draws on kind 4
            // slots.
            if (duration >= 0) {
                albumSlot.label = StringTexture.newInstance(DisplayUtil.formatDuration(duration), DisplayUtil.dpToPx(14), -1);
            }
        } else {
            albumSlot.name = null;
        }
        // For visible positions the pending count drops, the outer slots start loading once it
        // reaches zero, and the view is asked to redraw; every thumbnail is queued into drawQueue
        // either way.
        if (this.owner.isVisible(this.slotIndex)) {
            this.owner.drawQueue.add(albumSlot.thumbnail);
            --this.owner.pendingCount;
            if (this.owner.pendingCount == 0) {
                this.owner.loadOutsideSlots();
            }
            if (this.owner.listener != null) {
                this.owner.listener.onDataChanged();
            }
        } else {
            this.owner.drawQueue.add(albumSlot.thumbnail);
        }
    }
}
