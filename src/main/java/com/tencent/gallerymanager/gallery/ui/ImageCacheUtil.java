package com.tencent.gallerymanager.gallery.ui;

import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The bitmaps decoded for resource textures, shared by every texture of the same resource and kept
 * in use order. trimCache() drops the older half; clearCache() drops all. A texture whose bitmap
 * was dropped decodes it again when next drawn.
 */
public class ImageCacheUtil {
    private static final LinkedHashMap<Integer, Bitmap> cache =
            new LinkedHashMap<Integer, Bitmap>(16, 0.75f, true);

    static synchronized Bitmap get(int resId) {
        return cache.get(resId);
    }

    static synchronized void put(int resId, Bitmap bitmap) {
        cache.put(resId, bitmap);
    }

    public static synchronized int size() {
        return cache.size();
    }

    public static synchronized void clearCache() {
        cache.clear();
    }

    public static synchronized void trimCache() {
        int drop = cache.size() / 2;
        Iterator<Map.Entry<Integer, Bitmap>> it = cache.entrySet().iterator();
        while (drop-- > 0 && it.hasNext()) {
            it.next();
            it.remove();
        }
    }
}
