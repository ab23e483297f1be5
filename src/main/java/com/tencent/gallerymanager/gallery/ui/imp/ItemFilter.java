package com.tencent.gallerymanager.gallery.ui.imp;

/**
 * Returning false makes drawSlot skip that slot and draw nothing.
 */
public interface ItemFilter {
    boolean accepts(int index);
}
