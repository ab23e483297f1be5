package com.tencent.gallerymanager.gallery.anim;

/**
 * CanvasAnimation under the names the card effects use: getType() gives the canvas save flags and
 * onProgress receives the calculated progress.
 */
public abstract class BaseAnimation extends CanvasAnimation {

    public abstract int getType();

    protected abstract void onProgress(float progress);

    @Override
    public int getCanvasSaveFlags() {
        return getType();
    }

    @Override
    protected void onCalculate(float progress) {
        onProgress(progress);
    }
}
