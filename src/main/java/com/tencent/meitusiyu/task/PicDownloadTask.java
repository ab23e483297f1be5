/*
 * Fetches the bytes for one Uri in doInBackground, over HTTP through HttpUtil or else through the
 * content resolver. It decodes them twice: once for bounds only, then downsampled by a power of
 * two. onPostExecute runs on the main thread and hands the result, which may be null, to the
 * callback.
 */
package com.tencent.meitusiyu.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.http.util.HttpUtil;
import com.tencent.meitusiyu.image.BitmapLoadCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Loads the picture a post starts from, off the UI thread: an http(s) address is downloaded,
 * anything else read through the content resolver. The picture is decoded at most MAX_SIDE pixels
 * a side and handed to the callback (null when it could not be had).
 */
public class PicDownloadTask extends AsyncTask<Uri, Void, Bitmap> {

    /**
     * The longest side, in pixels, the decoded bitmap may have before halving stops.
     */
    private static final int MAX_SIDE = 1280;

    private final Context context;

    private final BitmapLoadCallback callback;

    public PicDownloadTask(Context context, BitmapLoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(Uri... uris) {
        // Only the first Uri passed to execute is used.
        Uri uri = uris[0];
        if (uri == null) {
            return null;
        }
        try {
            byte[] data;
            String scheme = uri.getScheme();
            // The scheme check ignores case, so HTTP and https both download. A null scheme goes
            // to the content resolver.
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                data = HttpUtil.download(uri.toString(), null, 8192);
            } else {
                data = readAll(context.getContentResolver().openInputStream(uri));
            }
            if (data == null) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, the first decode fills outWidth and outHeight without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inSampleSize = 1;
            // Doubles the sample size until the longest side fits. For a 4000 by 3000 picture the
            // side is 4000, then 2000, then 1000 at size 4, so it decodes near 1000 by 750. If the
            // bounds pass failed, the sizes are -1 and the loop is skipped.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            Logger.error("PicDownloadTask failed to load " + uri, e);
            return null;
        }
    }

    /**
     * Reads the stream to its end into memory and closes it in finally, also when a read throws.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Runs on the main thread, so the callback may touch views; it receives null for every
        // failure path above.
        callback.onBitmapLoaded(bitmap);
    }
}
