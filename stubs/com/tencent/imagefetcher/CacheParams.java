/*
 * Stand-in for the outside image loader's cache settings: the name of the cache and the share of
 * the app's memory its bitmaps may take.
 */
package com.tencent.imagefetcher;

import android.content.Context;

public class CacheParams {

    /** Used when no share is set: an eighth of the heap. */
    private static final float DEFAULT_PERCENT = 0.125f;

    final String name;
    int memCacheSize;

    public CacheParams(Context context, String name) {
        this.name = name;
        memCacheSize = sizeFor(DEFAULT_PERCENT);
    }

    /**
     * percent is a fraction of the heap.
     */
    public void setMemoryCachePercent(Context context, float percent) {
        memCacheSize = sizeFor(percent);
    }

    private static int sizeFor(float percent) {
        return Math.round(percent * Runtime.getRuntime().maxMemory());
    }
}
