package com.tencent.gallerymanager.gallery.ui.imp;

import com.tencent.gallerymanager.gallery.ui.GLCanvas;

/**
 * Something drawn over a grid slot that runs on its own (AlbumSlot.extraInfo): started, stopped,
 * drawn in the slot's width and height.
 */
public interface SlotExtra {

    boolean isRunning();

    void start();

    void stop();

    void draw(GLCanvas canvas, int width, int height);
}
