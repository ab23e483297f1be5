package com.tencent.gallerymanager.gallery.cluster;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * Encoded thumbnail bytes kept on disk under (key, type), such as a picture's URL and its size
 * kind, so a thumbnail fetched once isn't fetched again. Bitmaps put here go to the shared
 * bitmap pool to be decoded into again.
 */
public class ThumbnailCache {

    private static final long MAX_BYTES = 32L * 1024 * 1024;

    private final DiskCache disk;

    public ThumbnailCache(Context context) {
        disk = new DiskCache(context, new File(context.getCacheDir(), "thumbnails"), MAX_BYTES);
    }

    /** Reads the bytes stored under key and type into buffer; false when there are none. */
    public boolean getImageData(String key, int type, DecodeBuffer buffer) {
        return disk.get(keyOf(key, type), buffer);
    }

    public void putImageData(String key, int type, byte[] data) {
        disk.put(keyOf(key, type), data);
    }

    public boolean isCached(String key, int type) {
        return disk.contains(keyOf(key, type));
    }

    /** A bitmap no longer shown goes to the pool of MediaItem.getSink(). */
    public void put(Bitmap bitmap) {
        MediaItem.getSink().put(bitmap);
    }

    private static String keyOf(String key, int type) {
        return type + "/" + key;
    }
}
