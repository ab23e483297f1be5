/*
 * Forwards touch callbacks from the album grid to the page. A press sets the pressed slot, release
 * updates the pressed display, a tap selects and a long tap toggles selection. Scroll-position
 * changes are ignored.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import com.tencent.gallerymanager.gallery.ui.PageScrollListener;

class AlbumSetListener extends PageScrollListener {
    final AlbumSetPage page;

    AlbumSetListener(AlbumSetPage page) {
        super();
        this.page=page;
    }

    private int cachedIndex = 0;

    @Override
    public void onDown(int position) {
        page.setPressedIndex(position);
    }

    @Override
    public void onUp(boolean pressed) {
        page.updatePressed(pressed);
    }

    @Override
    public void onSingleTapUp(int slotIndex, int compassDirections) {
        page.onItemSelected(slotIndex);
    }

    @Override
    public void onLongTap(int direction) {
        // The value named direction is passed on as the slot index for the long-press handler.
        page.onItemLongClick(direction);
    }

    @Override
    public void onScrollPositionChanged(int baseIndex, int distance) {

    }
}
