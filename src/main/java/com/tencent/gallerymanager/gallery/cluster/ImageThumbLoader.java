/*
 * A load task that decodes the picture at filePath into an ARGB_8888 bitmap, with the size taken
 * from MediaItem.getTargetSize for its type (1 thumbnail, 2 micro thumbnail). The decoding itself
 * is left to BitmapDecoder.decodeThumbnail.
 */
package com.tencent.gallerymanager.gallery.cluster;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.gallerymanager.gallery.app.GalleryApp;
import com.tencent.gallerymanager.gallery.util.CancelSignal;
import com.tencent.gallerymanager.gallery.util.LoadTask;

/**
 * Makes the thumbnail of a picture file: type 1 a thumbnail, type 2 a square micro thumbnail
 * (MediaItem.getTargetSize).
 */
public class ImageThumbLoader implements LoadTask {

    private final GalleryApp app;
    private final ImageData path;
    private final int type;
    private final String filePath;

    public ImageThumbLoader(GalleryApp app, ImageData path, int type, String filePath) {
        this.app = app;
        this.path = path;
        this.type = type;
        this.filePath = filePath;
    }

    @Override
    public Object run(CancelSignal signal) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // The cancel signal and the type are passed through along with the target size, so the
        // decoder gets the task's cancellation and kind.
        return BitmapDecoder.decodeThumbnail(signal, filePath, options,
                MediaItem.getTargetSize(type), type);
    }
}
