/*
 * Draws a spinner ring on the GL canvas that turns once every ROTATE_PERIOD ms. The turn is timed
 * from the first draw after start(), which only resets the start time. Each draw rotates the ring
 * about its centre at the given top-left position.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

import android.content.Context;

import com.tencent.gallerymanager.gallery.ui.AnimationTime;
import com.tencent.gallerymanager.gallery.ui.GLCanvas;
import com.tencent.gallerymanager.gallery.ui.ResourceTexture;
import com.tencent.meitusiyu.R;

/**
 * A loading spinner on the GL canvas: a ring turning once every ROTATE_PERIOD ms from start().
 */
public class ProgressSpinner {
    private static final int ROTATE_PERIOD = 1000;

    private final ResourceTexture ring;
    private long startTime = -1;

    public ProgressSpinner(Context context) {
        ring = new ResourceTexture(context, R.drawable.gallery_progress_spinner);
    }

    public void start() {
        // A negative start time tells draw() to take the next frame's time as the start, so the
        // ring begins at angle 0.
        startTime = -1;
    }

    public int getWidth() {
        return ring.getWidth();
    }

    public int getHeight() {
        return ring.getHeight();
    }

    public void draw(GLCanvas canvas, int x, int y) {
        long now = AnimationTime.get();
        if (startTime < 0) startTime = now;
        // With now - startTime = 2250, the remainder 250 out of 1000 gives 90 degrees.
        float angle = 360f * ((now - startTime) % ROTATE_PERIOD) / ROTATE_PERIOD;
        int w = getWidth(), h = getHeight();
        canvas.save(GLCanvas.SAVE_FLAG_MATRIX);
        // Moves to the ring's centre so the rotation turns it in place.
        canvas.translate(x + w / 2f, y + h / 2f);
        canvas.rotate(angle, 0, 0, 1);
        ring.draw(canvas, -w / 2, -h / 2);
        canvas.restore();
    }
}
