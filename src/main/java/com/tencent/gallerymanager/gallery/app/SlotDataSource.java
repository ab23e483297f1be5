package com.tencent.gallerymanager.gallery.app;

/**
 * Hears a loader's content: the number of entries (setTotalCount) and each entry that changed
 * (onSlotChanged with its index).
 */
public interface SlotDataSource {

    void setTotalCount(int count);

    void onSlotChanged(int index);
}
