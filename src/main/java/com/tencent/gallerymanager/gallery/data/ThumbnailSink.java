package com.tencent.gallerymanager.gallery.data;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * A pool of bitmaps no longer shown, kept to be decoded into again (BitmapFactory's inBitmap)
 * instead of allocating new ones. It holds at most capacity bitmaps; a bitmap that doesn't fit
 * is recycled.
 */
public class ThumbnailSink {

    private final ArrayList<Bitmap> pool = new ArrayList<Bitmap>();
    private final int capacity;

    public ThumbnailSink(int capacity) {
        this.capacity = capacity;
    }

    public synchronized void put(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (pool.contains(bitmap)) {
            return;
        }
        if (!bitmap.isMutable() || pool.size() >= capacity) {
            bitmap.recycle();
            return;
        }
        pool.add(bitmap);
    }

    /** A pooled bitmap of exactly this size, taken out of the pool; null when there is none. */
    public synchronized Bitmap get(int width, int height) {
        for (int i = 0; i < pool.size(); i++) {
            Bitmap b = pool.get(i);
            if (b.getWidth() == width && b.getHeight() == height) {
                return pool.remove(i);
            }
        }
        return null;
    }

    public synchronized void clear() {
        for (Bitmap b : pool) {
            b.recycle();
        }
        pool.clear();
    }
}
