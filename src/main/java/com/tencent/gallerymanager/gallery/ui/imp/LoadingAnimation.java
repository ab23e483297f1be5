package com.tencent.gallerymanager.gallery.ui.imp;

import com.tencent.gallerymanager.gallery.ui.AnimationTime;
import com.tencent.gallerymanager.gallery.ui.GLCanvas;
import com.tencent.gallerymanager.gallery.ui.ResourceTexture;

/**
 * The sending mark of a post that is on its way (AlbumItemRenderer, state 3): its icon turning in
 * the middle of the slot, one turn a second, while it runs.
 */
public class LoadingAnimation implements SlotExtra {
    private static final int TURN_MILLIS = 1000;

    private final ResourceTexture icon;
    private long startTime = -1;

    public LoadingAnimation(ResourceTexture icon) {
        this.icon = icon;
    }

    @Override
    public boolean isRunning() {
        return startTime >= 0;
    }

    @Override
    public void start() {
        startTime = AnimationTime.get();
    }

    @Override
    public void stop() {
        startTime = -1;
    }

    @Override
    public void draw(GLCanvas canvas, int width, int height) {
        long elapsed = isRunning() ? AnimationTime.get() - startTime : 0;
        float angle = 360f * (elapsed % TURN_MILLIS) / TURN_MILLIS;
        int w = icon.getWidth();
        int h = icon.getHeight();
        canvas.save(GLCanvas.SAVE_FLAG_MATRIX);
        canvas.translate(width / 2f, height / 2f);
        canvas.rotate(angle, 0, 0, 1);
        icon.draw(canvas, -w / 2, -h / 2);
        canvas.restore();
    }
}
