/*
 * Forwards slot manager events to the owning AlbumView's grid host: data changes request a redraw,
 * and count changes resize the grid.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

class AlbumViewListener
implements SlotListener {
    final AlbumView owner;

    AlbumViewListener(AlbumView albumView) {
        this.owner = albumView;
    }

    @Override
    public void onDataChanged() {
        this.owner.host.requestRender();
    }

    @Override
    public void onSlotCountChanged(int n) {
        this.owner.host.setSlotCount(n);
    }
}
