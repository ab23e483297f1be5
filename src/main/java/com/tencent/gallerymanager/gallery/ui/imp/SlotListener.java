/*
 * Events from AlbumSlotManager, which AlbumViewListener turns into grid redraws and slot-count
 * updates.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

public interface SlotListener {
    void onDataChanged();

    void onSlotCountChanged(int count);
}
