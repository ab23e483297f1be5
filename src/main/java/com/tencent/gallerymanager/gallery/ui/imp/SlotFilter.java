/*
 * Lets AlbumView skip positions: drawSlot returns 0 when shouldDisplay is false.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

public interface SlotFilter {
    boolean shouldDisplay(int position);
}
