package com.tencent.gallerymanager.gallery.ui;

/**
 * Draws the slots of an AlbumGridView. Each frame the grid calls onResume once, then drawSlot for
 * each visible slot with the canvas at the slot's top left corner; drawSlot returns flags:
 * RENDER_MORE_PASS to be called again in a second pass, RENDER_MORE_FRAME to ask for another frame.
 */
public interface PanelRenderer {
    int RENDER_MORE_PASS = 1;
    int RENDER_MORE_FRAME = 2;

    void onResume();

    void onVisibleRangeChanged(int visibleStart, int visibleEnd);

    void onSlotSizeChanged(int width, int height);

    int drawSlot(GLCanvas canvas, int index, int pass, int width, int height);
}
