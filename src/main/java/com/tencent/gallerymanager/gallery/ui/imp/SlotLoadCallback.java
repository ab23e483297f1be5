/*
 * Registered on a slot's media item by AlbumSlotManager.loadSlot. Each change event copies the
 * item's loaded flag into the slot, which AlbumView reads to draw its top-right marker; the item
 * and changed arguments are ignored.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

import com.tencent.gallerymanager.gallery.cluster.GalleryItem;
import com.tencent.gallerymanager.gallery.cluster.GalleryItemChangeListener;

class SlotLoadCallback
implements GalleryItemChangeListener {
    final AlbumSlotManager owner;
    public final AlbumSlot slot;

    public SlotLoadCallback(AlbumSlotManager albumSlotManager, AlbumSlot albumSlot) {
        this.owner = albumSlotManager;
        this.slot = albumSlot;
    }

    @Override
    public void onItemChanged(GalleryItem galleryItem, boolean loaded, boolean changed) {
        if (this.slot != null) {
            this.slot.loaded = loaded;
        }
    }
}
