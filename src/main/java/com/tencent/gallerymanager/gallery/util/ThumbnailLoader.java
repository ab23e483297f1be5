package com.tencent.gallerymanager.gallery.util;

import android.content.Context;

/**
 * A ThreadPool pool of its own, with the given number of threads, for the album grid's thumbnails.
 */
public class ThumbnailLoader extends ThreadPool {

    public ThumbnailLoader(Context context, int threads) {
        super(threads);
    }
}
