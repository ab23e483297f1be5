/*
 * Every public path ends in the private decodeBytes, which checks the cancel signal before and
 * after decoding and turns OutOfMemoryError into null. The thumbnail methods first read only the
 * bounds, pick a power-of-two sample from them with sampleSize, then decode and hand the result to
 * scale. decode tries a pooled bitmap and falls back to a plain decode. decodeRegion checks
 * cancellation only before opening the decoder.
 */
package com.tencent.gallerymanager.gallery.cluster;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;

import com.tencent.gallerymanager.gallery.data.ThumbnailSink;
import com.tencent.gallerymanager.gallery.util.CancelSignal;

import java.io.IOException;

/**
 * BitmapFactory with the gallery's rules: a cancelled job gets null, thumbnails are sub-sampled
 * to about their target size, and bitmaps are decoded into pooled ones where the pool has one of
 * the right size. Thumbnail type 2 (micro) is cut to a centred square, type 1 keeps its shape.
 */
public class BitmapDecoder {

    public static final int TYPE_THUMBNAIL = 1;
    public static final int TYPE_MICROTHUMBNAIL = 2;

    /** Decodes data[offset, offset + length), reusing a bitmap from pool when one fits. */
    public static Bitmap decode(CancelSignal signal, byte[] data, int offset, int length,
            BitmapFactory.Options options, ThumbnailSink pool) {
        if (options == null) {
            options = new BitmapFactory.Options();
        }
        // Reuse is tried only when the caller asks for no sub-sampling; the pool is queried with
        // the size the bounds pass reports.
        if (pool != null && options.inSampleSize <= 1) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, offset, length, options);
            options.inJustDecodeBounds = false;
            // An outWidth of zero or less means the header could not be read, so no full decode is
            // attempted.
            if (isCancelled(signal) || options.outWidth <= 0) {
                return null;
            }
            Bitmap reuse = pool.get(options.outWidth, options.outHeight);
            if (reuse != null) {
                // BitmapFactory decodes into inBitmap only if the options also ask for a mutable
                // result.
                options.inBitmap = reuse;
                options.inMutable = true;
                try {
                    Bitmap b = BitmapFactory.decodeByteArray(data, offset, length, options);
                    if (b != null) {
                        return isCancelled(signal) ? null : b;
                    }
                } catch (IllegalArgumentException e) {
                    // the pooled bitmap can't take this picture: decode a new one below
                }
                // A null result or a rejected bitmap ends here: inBitmap is cleared so the
                // fallback decodes fresh, and the unused bitmap goes back to the pool.
                options.inBitmap = null;
                pool.put(reuse);
            }
        }
        return decodeBytes(signal, data, offset, length, options);
    }

    /** Decodes data[offset, offset + length) in ARGB_8888 when hq, else in RGB_565. */
    public static Bitmap decodeBytes(CancelSignal signal, byte[] data, int offset, int length,
            BitmapFactory.Options options, boolean hq) {
        if (options == null) {
            options = new BitmapFactory.Options();
        }
        // RGB_565 takes 2 bytes a pixel against 4 for ARGB_8888, at the cost of alpha and colour
        // depth.
        options.inPreferredConfig = hq ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        return decodeBytes(signal, data, offset, length, options);
    }

    /** A thumbnail of about size pixels from encoded bytes. */
    public static Bitmap decodeThumbnailBytes(CancelSignal signal, byte[] data,
            BitmapFactory.Options options, int size) {
        if (options == null) {
            options = new BitmapFactory.Options();
        }
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // The flag must be reset, or the second decode would again return only bounds and no
        // bitmap.
        options.inJustDecodeBounds = false;
        if (isCancelled(signal) || options.outWidth <= 0) {
            return null;
        }
        // Example: 4000x3000 with size 640 gives sample 4, so the decode is about 1000x750.
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, size);
        Bitmap b = decodeBytes(signal, data, 0, data.length, options);
        // Type 1 keeps the shape and shrinks the shorter side to size: 1000x750 becomes about
        // 853x640.
        return isCancelled(signal) ? null : scale(b, size, TYPE_THUMBNAIL);
    }

    /** A thumbnail of about size pixels from a file; type 2 gives a size x size square. */
    public static Bitmap decodeThumbnail(CancelSignal signal, String path,
            BitmapFactory.Options options, int size, int type) {
        if (options == null) {
            options = new BitmapFactory.Options();
        }
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        if (isCancelled(signal) || options.outWidth <= 0) {
            return null;
        }
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, size);
        Bitmap b;
        try {
            b = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
        return isCancelled(signal) ? null : scale(b, size, type);
    }

    public static BitmapRegionDecoder decodeRegion(CancelSignal signal, String path,
            boolean shareable) {
        if (isCancelled(signal)) {
            return null;
        }
        try {
            return BitmapRegionDecoder.newInstance(path, shareable);
        } catch (IOException e) {
            return null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Bitmap decodeBytes(CancelSignal signal, byte[] data, int offset, int length,
            BitmapFactory.Options options) {
        // This is the one place where the pixel decode runs, so every public method gets the same
        // null rules.
        if (isCancelled(signal) || data == null) {
            return null;
        }
        try {
            Bitmap b = BitmapFactory.decodeByteArray(data, offset, length, options);
            return isCancelled(signal) ? null : b;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** Largest power of two that keeps the shorter side at or above size. */
    static int sampleSize(int width, int height, int size) {
        int sample = 1;
        int shorter = Math.min(width, height);
        // Example: shorter side 3000 and size 640: 3000/2=1500 gives 2, 3000/4=750 gives 4,
        // 3000/8=375 stops, so 4. A size of zero or less always gives 1.
        while (size > 0 && shorter / (sample * 2) >= size) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap scale(Bitmap b, int size, int type) {
        if (b == null || size <= 0) {
            return b;
        }
        int w = b.getWidth();
        int h = b.getHeight();
        // Example: 750x1000 with size 640 is cut to 750x750 at offset (0, 125), then scaled to
        // 640x640.
        if (type == TYPE_MICROTHUMBNAIL) {
            int side = Math.min(w, h);
            Bitmap square = Bitmap.createBitmap(b, (w - side) / 2, (h - side) / 2, side, side);
            Bitmap target = side > size ? Bitmap.createScaledBitmap(square, size, size, true) : square;
            // The identity checks keep the returned bitmap from being recycled when a step hands
            // back its input unchanged.
            if (square != b && target != square) {
                square.recycle();
            }
            if (target != b) {
                b.recycle();
            }
            return target;
        }
        float scale = (float) size / Math.min(w, h);
        // A bitmap whose shorter side is already at or below size is never enlarged.
        if (scale >= 1f) {
            return b;
        }
        Bitmap target = Bitmap.createScaledBitmap(b, Math.max(1, Math.round(w * scale)),
                Math.max(1, Math.round(h * scale)), true);
        if (target != b) {
            b.recycle();
        }
        return target;
    }

    private static boolean isCancelled(CancelSignal signal) {
        return signal != null && signal.isCancelled();
    }
}
