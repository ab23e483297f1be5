package com.tencent.gallerymanager.gallery.anim;

import com.tencent.gallerymanager.gallery.ui.GLCanvas;

/**
 * An animation that changes the canvas (matrix, alpha) while it draws: the drawer saves the canvas
 * with getCanvasSaveFlags(), calls apply, draws and restores.
 */
public abstract class CanvasAnimation extends Animation {

    public abstract int getCanvasSaveFlags();

    public abstract void apply(GLCanvas canvas);
}
