/*
 * Loads a chat avatar or picture as a bitmap for a LoadTask run and scales it to a fixed width. A
 * source that does not start with "http" is decoded locally as a thumbnail. Otherwise "/240" is
 * appended to make the URL, and adapter.loadBitmap is tried first. If that fails, the bytes are
 * fetched with FormRequest, stored through the app's thumbnail cache under that URL and then
 * decoded. Every successful path ends in scaleBitmap, and every failed path returns null.
 */
package com.tencent.meitusiyu.activity.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.common.util.DisplayUtil;
import com.tencent.gallerymanager.gallery.app.GalleryApp;
import com.tencent.gallerymanager.gallery.cluster.BitmapDecoder;
import com.tencent.gallerymanager.gallery.util.CancelSignal;
import com.tencent.gallerymanager.gallery.util.LoadTask;
import com.tencent.meitusiyu.data.FormRequest;
import com.tencent.meitusiyu.data.HttpException;

import java.io.IOException;

class AvatarBitmapLoader implements LoadTask {
    final ChatListAdapter adapter;

    private String source;

    public AvatarBitmapLoader(ChatListAdapter adapter, String picUrl) {
        this.adapter = adapter;
        this.source = picUrl;
    }

    /**
     * Keeps the aspect ratio while making the width targetWidth, which is 60 passed through
     * dpToPx; the sizes it compares are the bitmap's pixel sizes passed through pxToDp. When the
     * two widths are equal, the same bitmap comes back unchanged. Example: originWidth 120,
     * originHeight 90 and targetWidth 60 give ratio 0.5, so the bitmap is scaled to 60x45.
     */
    private Bitmap scaleBitmap(Bitmap bitmap) {
        int originWidth = DisplayUtil.pxToDp(adapter.context, bitmap.getWidth());
        int originHeight = DisplayUtil.pxToDp(adapter.context, bitmap.getHeight());
        int targetWidth = DisplayUtil.dpToPx(adapter.context, 60.0F);
        if (targetWidth != originWidth) {
            float ratio = (float) targetWidth / (float) originWidth;
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (originWidth * ratio), (int) (originHeight * ratio), true);
        }
        return bitmap;
    }

    @Override
    public Object run(CancelSignal cs) {
        return loadBitmap(cs);
    }

    public Bitmap loadBitmap(CancelSignal cs) {
        // For the local branch, a null decode result is passed straight back and is not scaled.
        if (!source.startsWith("http")) {
            Bitmap bitmap = BitmapDecoder.decodeThumbnail(cs, source, null, 100, 2);
            if (bitmap == null) {
                return null;
            }
            return scaleBitmap(bitmap);
        }
        // adapter.loadBitmap and putImageData below get this same URL with the same type 2.
        String url = source + "/240";
        Bitmap bitmap = adapter.loadBitmap(cs, 2, url);
        if (bitmap != null) {
            return scaleBitmap(bitmap);
        }

        byte[] imgData = null;
        FormRequest request = new FormRequest(url, null, cs);
        // I/O and HTTP errors are only printed, so imgData stays null and the method returns null.
        try {
            imgData = request.fetchBytes();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }
        // Cancellation is checked after the fetch, so a cancelled load neither stores nor decodes.
        // The bytes are stored before decoding, so data that fails to decode is still stored.
        if (!cs.isCancelled() && imgData != null) {
            GalleryApp app = (GalleryApp) adapter.context.getApplicationContext();
            app.getThumbnailCache().putImageData(url, 2, imgData);
            bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
            if (bitmap != null) {
                return scaleBitmap(bitmap);
            }
        }
        return null;
    }
}
