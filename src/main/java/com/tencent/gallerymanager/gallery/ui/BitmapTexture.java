package com.tencent.gallerymanager.gallery.ui;

import android.graphics.Bitmap;

/**
 * A texture made from a Bitmap. The bitmap is got on first use (onGetBitmap, which subclasses
 * override to decode or render it) and kept until recycle(). Uploading it to GL is the renderer's
 * part; isLoaded() tells whether the texture has its bitmap. While decoding is stopped
 * (stopDecoding, during a fling) subclasses that decode lazily are not decoded.
 */
public class BitmapTexture extends Texture {
    private static volatile boolean decodingStopped = false;

    private Bitmap bitmap;
    private boolean recycled;
    private boolean opaque = true;

    public BitmapTexture(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) setSize(bitmap.getWidth(), bitmap.getHeight());
    }

    protected BitmapTexture() {
    }

    public static void startDecoding() {
        decodingStopped = false;
    }

    public static void stopDecoding() {
        decodingStopped = true;
    }

    public static boolean isDecodingStopped() {
        return decodingStopped;
    }

    /** Gives the bitmap of a texture made without one; null when it can't be had. */
    protected Bitmap onGetBitmap() {
        return null;
    }

    public synchronized Bitmap getBitmap() {
        if (bitmap == null && !recycled) {
            bitmap = onGetBitmap();
            if (bitmap != null && width < 0) setSize(bitmap.getWidth(), bitmap.getHeight());
        }
        return bitmap;
    }

    @Override
    public int getWidth() {
        if (width < 0) getBitmap();
        return width;
    }

    @Override
    public int getHeight() {
        if (height < 0) getBitmap();
        return height;
    }

    public void setOpaque(boolean opaque) {
        this.opaque = opaque;
    }

    @Override
    public boolean isOpaque() {
        return opaque;
    }

    public synchronized boolean isLoaded() {
        return bitmap != null && !recycled;
    }

    @Override
    public synchronized void recycle() {
        recycled = true;
        bitmap = null;
    }
}
