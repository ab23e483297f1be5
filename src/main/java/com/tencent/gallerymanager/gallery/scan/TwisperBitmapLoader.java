/*
 * Produces the thumbnail bitmap for a TwisperItem from its image bean's thumbUrl. A URL that does
 * not start with "http" is read as a local file. Otherwise a size suffix chosen by the image
 * quality setting is appended and the thumbnail cache is tried; on a miss the bytes are fetched,
 * stored in the cache and decoded. Cancellation is checked after fetching and again after caching.
 */
package com.tencent.gallerymanager.gallery.scan;

import android.graphics.Bitmap;

import com.tencent.gallerymanager.gallery.util.CancelSignal;
import com.tencent.gallerymanager.gallery.util.LoadTask;
import com.tencent.meitusiyu.app.SystemInfo;
import com.tencent.meitusiyu.data.FormRequest;
import com.tencent.meitusiyu.data.HttpException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 小图加载
 */
public class TwisperBitmapLoader implements LoadTask {

    final TwisperItem item;

    public TwisperBitmapLoader(TwisperItem item) {
        this.item = item;
    }

    @Override
    public Object run(CancelSignal signal) {
        return loadBitmap(signal);
    }

    public Bitmap loadBitmap(CancelSignal cancelSignal) {
        Bitmap bitmap = null;
        // An item without a bean yields null.
        if (item.imageBean != null) {
            byte[] bytes;
            if (!item.imageBean.thumbUrl.startsWith("http")) {
                File file = new File(item.imageBean.thumbUrl);
                bytes = null;
                try {
                    FileInputStream stream = new FileInputStream(file);
                    // The buffer is sized from available() and filled by one read call; a missing
                    // or unreadable file leaves bytes null, and the method returns null.
                    bytes = new byte[stream.available()];
                    stream.read(bytes);
                    stream.close();
                } catch (FileNotFoundException e3) {
                    e3.printStackTrace();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
                if (bytes == null) {
                    return null;
                }
            } else {
                // Quality setting 3 selects the "/240" suffix and cache key 2, any other value
                // "/120" and key 1; the same pair is used for lookup, storage and decoding.
                String url = new StringBuilder().append(item.imageBean.thumbUrl).append(
                        SystemInfo.getImageQuality() == 3 ? "/240" : "/120").toString();
                Bitmap cached = item.decodeCached(cancelSignal,
                        SystemInfo.getImageQuality() == 3 ? 2
                                : 1, url);
                // A cache hit skips the network request.
                if (cached != null) {
                    return cached;
                }
                FormRequest request = new FormRequest(url, null, cancelSignal);
                try {
                    bytes = request.fetchBytes();
                } catch (IOException e) {
                    e.printStackTrace();
                    bytes = null;
                } catch (HttpException e2) {
                    e2.printStackTrace();
                    bytes = null;
                }
                // A cancelled or failed fetch returns null before anything is cached.
                if (cancelSignal.isCancelled() || bytes == null) {
                    return bitmap;
                }
                // The bytes are cached under the suffixed URL, so a later load is served by
                // decodeCached.
                item.context.getThumbnailCache().putImageData(url,
                        SystemInfo.getImageQuality() == 3 ? 2
                                : 1, bytes);
                if (cancelSignal.isCancelled()) {
                    return bitmap;
                }
            }

            // Local and fetched bytes are both decoded whole, from offset 0 over their full
            // length.
            bitmap = item.decodeBytes(cancelSignal,
                    SystemInfo.getImageQuality() == 3 ? 2
                            : 1, bytes, 0, bytes.length);
        }
        return bitmap;
    }

}
