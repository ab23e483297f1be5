package com.tencent.gallerymanager.gallery.ui;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * An image slot for the card views: made empty at a placeholder size, or from a loaded bitmap.
 * setContent puts a loaded image into the slot a card already holds. Drawn into a rect by the mode
 * set with setMode: MODE_CROP (0) fills the rect, cutting the image's longer side around its
 * centre; MODE_FIT (1) draws the whole image, scaled down to fit and centred.
 */
public class ImageWrapper extends GalleryView {
    public static final int MODE_CROP = 0;
    public static final int MODE_FIT = 1;
    private static int mode = MODE_CROP;

    private final boolean opaque;
    private BitmapTexture content;

    public ImageWrapper(int width, int height, boolean opaque) {
        this.opaque = opaque;
        setSize(width, height);
    }

    public ImageWrapper(Bitmap bitmap, boolean opaque) {
        this.opaque = opaque;
        setBitmapTexture(new BitmapTexture(bitmap));
    }

    public static void setMode(int m) {
        mode = m;
    }

    public static int getMode() {
        return mode;
    }

    private synchronized void setBitmapTexture(BitmapTexture t) {
        content = t;
        if (t != null) {
            t.setOpaque(opaque);
            setSize(t.getWidth(), t.getHeight());
        }
    }

    public void setContent(GalleryView view) {
        if (view instanceof ImageWrapper) {
            setBitmapTexture(((ImageWrapper) view).getContent());
        }
    }

    public synchronized BitmapTexture getContent() {
        return content;
    }

    public synchronized boolean isLoaded() {
        return content != null && content.isLoaded();
    }

    @Override
    public boolean isOpaque() {
        return opaque;
    }

    @Override
    public synchronized int getMemorySize() {
        Bitmap b = content == null ? null : content.getBitmap();
        return b == null ? 0 : b.getRowBytes() * b.getHeight();
    }

    @Override
    public void draw(GLCanvas canvas, int x, int y, int w, int h) {
        BitmapTexture t = getContent();
        if (t == null || w <= 0 || h <= 0) return;
        float iw = t.getWidth(), ih = t.getHeight();
        if (mode == MODE_CROP) {
            // source rect of the target's aspect, centred in the image
            float scale = Math.max(w / iw, h / ih);
            float sw = w / scale, sh = h / scale;
            RectF src = new RectF((iw - sw) / 2, (ih - sh) / 2, (iw + sw) / 2, (ih + sh) / 2);
            canvas.drawTexture(t, src, new RectF(x, y, x + w, y + h));
        } else {
            float scale = Math.min(1f, Math.min(w / iw, h / ih));
            float dw = iw * scale, dh = ih * scale;
            float left = x + (w - dw) / 2, top = y + (h - dh) / 2;
            canvas.drawTexture(t, new RectF(0, 0, iw, ih), new RectF(left, top, left + dw, top + dh));
        }
    }

    @Override
    public synchronized void recycle() {
        if (content != null) content.recycle();
        content = null;
    }
}
