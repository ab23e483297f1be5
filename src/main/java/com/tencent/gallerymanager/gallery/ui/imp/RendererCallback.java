/*
 * Passes loader events to the renderer's host grid: a new count resizes the grid, and a data
 * change triggers invalidate. setDataSource attaches one instance per new loader.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

class RendererCallback implements SlotListener {
    final AlbumItemRenderer renderer;

    RendererCallback(AlbumItemRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onSlotCountChanged(int slotIndex) {
        this.renderer.host.setSlotCount(slotIndex);
    }

    @Override
    public void onDataChanged() {
        this.renderer.host.invalidate();
    }

}
