/*
 * Loads one album's cover bitmap for a slot of AlbumSetSlidingWindow and installs it as that
 * slot's texture. submit asks the owner's loader for the item's image source 2 with a callback,
 * and onComplete posts this job to the owner's handler. execute wraps getResult() in a
 * BitmapTexture for the slot, sharing the slots array, pendingCount, the uploader and the listener
 * with the window.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

import android.graphics.Bitmap;

import com.tencent.gallerymanager.gallery.cluster.MediaItem;
import com.tencent.gallerymanager.gallery.cluster.ThumbnailCache;
import com.tencent.gallerymanager.gallery.ui.BitmapJob;
import com.tencent.gallerymanager.gallery.ui.BitmapTexture;
import com.tencent.gallerymanager.gallery.util.LoadJob;
import com.tencent.gallerymanager.gallery.util.ResultCallback;

class AlbumCoverLoadJob extends BitmapJob implements LoadTask {
    final AlbumSetSlidingWindow owner;
    private final int slotIndex;
    private MediaItem mediaItem;

    public AlbumCoverLoadJob(AlbumSetSlidingWindow owner, int slotIndex, MediaItem mediaItem) {
        this.owner = owner;
        this.slotIndex = slotIndex;
        this.mediaItem = mediaItem;
    }

    @Override
    protected void onResult(Bitmap bm) {
        // A bitmap given here goes into the shared thumbnail cache, or is recycled when no cache
        // exists.
        if (bm != null && !bm.isRecycled()) {
            ThumbnailCache cache = MediaItem.getThumbnailCache();
            if (cache != null) {
                cache.put(bm);
            } else {
                if (bm != null && !bm.isRecycled()) {
                    bm.recycle();
                }
            }
        }
    }

    @Override
    protected LoadJob submit(ResultCallback callback) {
        return owner.loader.load(
                mediaItem.getImageSource(2), callback);
    }

    @Override
    protected void onComplete(Bitmap bitmap) {
        // Hand the finished load over to the window's handler.
        owner.handler.obtainMessage(1, this).sendToTarget();
    }

    @Override
    public void execute() {
        Bitmap bitmap = getResult();
        if (bitmap != null) {
            // slots is used as a ring: with 32 slots, index 40 lands on entry 8.
            AlbumSetEntry entry = owner.slots[slotIndex % owner.slots.length];
            BitmapTexture texture = new BitmapTexture(bitmap);
            entry.bitmap = texture;
            entry.texture = texture;
            // Both branches queue the texture for upload, but only a visible slot counts down
            // pendingCount; when the last one brings it to 0, loadOutsideSlots runs before the
            // listener is told to update.
            if (owner.isVisible(slotIndex)) {
                owner.uploader.add(texture);
                --owner.pendingCount;
                if (owner.pendingCount == 0) {
                    owner.loadOutsideSlots();
                }
                if (owner.listener != null) owner.listener.onUpdate();
            } else {
                owner.uploader.add(texture);
            }
        }
    }
}
