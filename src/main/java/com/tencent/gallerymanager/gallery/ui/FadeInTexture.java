/*
 * Blends a texture in over a solid colour. While the fade runs, each draw fills the colour and
 * then draws the texture with the canvas alpha multiplied by the elapsed ratio. That alpha change
 * sits inside an alpha-only save/restore, so it never reaches later draws. When the ratio reaches
 * 1, draws skip the fill and the alpha and draw the texture alone.
 */
package com.tencent.gallerymanager.gallery.ui;

import android.graphics.RectF;
import android.os.SystemClock;

/**
 * A loaded bitmap texture that fades in over its placeholder colour during DURATION ms from its
 * creation; after that it draws as the texture itself.
 */
public class FadeInTexture extends Texture {
    private static final int DURATION = 180;

    private final int color;
    private final BitmapTexture texture;
    private final long startTime;
    private boolean animating = true;

    public FadeInTexture(int color, BitmapTexture texture) {
        this.color = color;
        this.texture = texture;
        this.startTime = SystemClock.uptimeMillis();
        // The size comes from the texture once, at construction; for a BitmapTexture, asking its
        // size can fetch its bitmap. A null texture leaves the default size.
        if (texture != null) setSize(texture.getWidth(), texture.getHeight());
    }

    public BitmapTexture getTexture() {
        return texture;
    }

    private float getRatio() {
        // startTime and AnimationTime both use uptimeMillis. At 90 ms elapsed the ratio is 90/180
        // = 0.5. A frame time older than startTime gives a negative value, which is clamped to 0.
        float r = (AnimationTime.get() - startTime) / (float) DURATION;
        return Math.max(0f, Math.min(1f, r));
    }

    public boolean isAnimating() {
        // The flag latches: once false it never turns true again, so later draws skip the fill and
        // the alpha multiply.
        if (animating && getRatio() >= 1f) animating = false;
        return animating;
    }

    @Override
    public boolean isOpaque() {
        return texture == null || texture.isOpaque();
    }

    @Override
    public void draw(GLCanvas canvas, int x, int y, int w, int h) {
        if (isAnimating()) {
            canvas.fillRect(x, y, w, h, color);
            canvas.save(GLCanvas.SAVE_FLAG_ALPHA);
            canvas.multiplyAlpha(getRatio());
            if (texture != null) texture.draw(canvas, x, y, w, h);
            canvas.restore();
        } else if (texture != null) {
            texture.draw(canvas, x, y, w, h);
        }
    }

    public void draw(GLCanvas canvas, RectF source, RectF target) {
        if (isAnimating()) {
            canvas.fillRect(target.left, target.top, target.width(), target.height(), color);
            canvas.save(GLCanvas.SAVE_FLAG_ALPHA);
            canvas.multiplyAlpha(getRatio());
            if (texture != null) canvas.drawTexture(texture, source, target);
            canvas.restore();
        } else if (texture != null) {
            canvas.drawTexture(texture, source, target);
        }
    }
}
