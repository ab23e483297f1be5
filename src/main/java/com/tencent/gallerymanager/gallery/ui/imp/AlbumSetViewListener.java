/*
 * Passes window callbacks to the grid view: a position change becomes its new slot count, and an
 * update triggers invalidate.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

class AlbumSetViewListener implements ViewListener {
    final AlbumSetView view;

    AlbumSetViewListener(AlbumSetView view) {
        this.view = view;
    }

    @Override
    public void onPositionChanged(int position) {
        view.listener.setSlotCount(position);
    }

    @Override
    public void onUpdate() {
        view.listener.invalidate();
    }
}
