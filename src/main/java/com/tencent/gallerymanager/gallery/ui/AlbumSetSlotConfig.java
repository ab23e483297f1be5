package com.tencent.gallerymanager.gallery.ui;

/**
 * The grid's slot spec: slots per row in landscape (panelHeight) and in portrait (playbarWidth),
 * the gap between slots and the padding around the grid, in pixels.
 */
public class AlbumSetSlotConfig {
    public int panelHeight = -1;
    public int playbarWidth = -1;
    public int slotGap = 0;
    public int slotPadding = 0;
}
