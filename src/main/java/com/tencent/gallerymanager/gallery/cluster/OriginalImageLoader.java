/*
 * Reads only the picture's bounds first, then picks a power-of-two sample size from them and
 * decodes once with it. Cancellation is checked before each decode, and the task returns null
 * instead of a bitmap when the file can't be read, the task is cancelled, or memory runs out.
 */
package com.tencent.gallerymanager.gallery.cluster;

import android.graphics.BitmapFactory;

import com.tencent.gallerymanager.gallery.util.CancelSignal;
import com.tencent.gallerymanager.gallery.util.LoadTask;

/**
 * Decodes a picture file whole, sub-sampled only as far as needed to keep its longer side within
 * MAX_SIDE (a GL texture's limit).
 */
public class OriginalImageLoader implements LoadTask {

    static final int MAX_SIDE = 4096;

    private final String filePath;

    public OriginalImageLoader(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public Object run(CancelSignal signal) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // A width of zero or less means the bounds pass could not read the file as a picture.
        if (options.outWidth <= 0 || signal.isCancelled()) {
            return null;
        }
        options.inJustDecodeBounds = false;
        int sample = 1;
        // For example, a 10000x6000 picture goes 10000 at 1, 5000 at 2, then 2500 at 4, so it
        // decodes at sample 4.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        try {
            return signal.isCancelled() ? null : BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
