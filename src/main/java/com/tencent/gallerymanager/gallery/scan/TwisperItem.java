/*
 * Gallery item backed by a WhisperImageBean; its thumbnails come from TwisperBitmapLoader, which
 * relies on the two decode helpers here. decodeCached reads encoded bytes from the app's thumbnail
 * cache into a pooled buffer and decodes them, and decodeBytes picks the decode buffer by quality.
 * Size, file type and orientation are not read from the image: width and height report 0 and the
 * file type is null.
 */
package com.tencent.gallerymanager.gallery.scan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.gallerymanager.gallery.cluster.BitmapDecoder;
import com.tencent.gallerymanager.gallery.cluster.DecodeBuffer;
import com.tencent.gallerymanager.gallery.cluster.ImageData;
import com.tencent.gallerymanager.gallery.cluster.MediaItem;
import com.tencent.gallerymanager.gallery.cluster.ThumbnailCache;
import com.tencent.gallerymanager.gallery.app.GalleryApp;
import com.tencent.gallerymanager.gallery.util.CancelSignal;
import com.tencent.gallerymanager.gallery.util.FileTypeUtil.FileType;
import com.tencent.gallerymanager.gallery.util.LoadTask;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;

public class TwisperItem extends MediaItem {

    static final ImageData itemPath = ImageData.parse("/twisper/item/*");
    final GalleryApp context;
    /**
     * Set at creation and replaced through setImageBean when an album reload reuses the item.
     */
    WhisperImageBean imageBean;

    public TwisperItem(ImageData path, GalleryApp application, long version, WhisperImageBean bean) {
        super(path, version);
        this.context = application;
        imageBean = bean;
    }

    public void setImageBean(WhisperImageBean imageBean) {
        this.imageBean = imageBean;
    }

    @Override
    public LoadTask createThumbJob(int type) {
        return new TwisperBitmapLoader(this);
    }

    /**
     * Returns null on cancellation or a cache miss; the pooled buffer is released in finally on
     * every path, including after decoding.
     */
    Bitmap decodeCached(CancelSignal cancelSignal, int quality, String str) {
        ThumbnailCache cache = this.context.getThumbnailCache();
        DecodeBuffer buffer = getBufferPool().acquire();
        try {
            boolean fillFromCache = cache.getImageData(str, quality, buffer);
            if (cancelSignal.isCancelled()) {
                return null;
            }
            if (!fillFromCache) {
                return null;
            }
            return decodeBytes(cancelSignal, quality, buffer.data, buffer.offset,
                    buffer.length);
        } finally {
            getBufferPool().release(buffer);
        }
    }

    /**
     * length and count are passed on as the offset and byte count of the encoded data; quality 2
     * decodes into tempBuffer(), any other value into pixelBuffer(), both as ARGB_8888.
     */
    Bitmap decodeBytes(CancelSignal cancelSignal, int quality, byte[] array, int length, int count) {
        boolean useLowRf = false;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        if (quality == 2) {
            useLowRf = true;
        }
        if (useLowRf) {
            return BitmapDecoder.decode(cancelSignal, array, length, count, options,
                    tempBuffer());
        }
        return BitmapDecoder.decode(cancelSignal, array, length, count, options, pixelBuffer());
    }

    @Override
    public LoadTask createRegionJob() {
        // Region decoding reads the inherited sourcePath, not the bean's thumbnail URL.
        return new RegionDecoderLoader(this.sourcePath);
    }

    @Override
    public int getCapabilities() {
        // Returns the single bit 64 whatever the bean holds.
        return 64;
    }

    @Override
    public int getMediaType() {
        return 2;
    }

    @Override
    public int loadOrientation() {
        // Returns the inherited orientation field as stored; nothing here reads it from the image.
        return this.orientation;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public FileType getFileType() {
        return null;
    }

    public WhisperImageBean getImageBean() {
        return imageBean;
    }

}
