/*
 * Builds a video thumbnail as a cancellable load task. run decodes one frame from the file path at
 * the platform's mini-thumbnail kind. It returns null on a missing frame or a cancelled signal.
 * When a micro thumbnail is asked for, it crops that frame to a centred square of the type's
 * target size.
 */
package com.tencent.gallerymanager.gallery.cluster;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.tencent.gallerymanager.gallery.app.GalleryApp;
import com.tencent.gallerymanager.gallery.util.CancelSignal;
import com.tencent.gallerymanager.gallery.util.LoadTask;

/**
 * Makes the thumbnail of a video file from one of its frames: type 1 a thumbnail, type 2 a
 * square micro thumbnail.
 */
public class VideoThumbLoader implements LoadTask {

    private final GalleryApp app;
    private final ImageData path;
    private final int type;
    private final String filePath;

    public VideoThumbLoader(GalleryApp app, ImageData path, int type, String filePath) {
        this.app = app;
        this.path = path;
        this.type = type;
        this.filePath = filePath;
    }

    @Override
    public Object run(CancelSignal signal) {
        Bitmap frame = ThumbnailUtils.createVideoThumbnail(filePath,
                MediaStore.Images.Thumbnails.MINI_KIND);
        // The frame decode is not checked for cancellation, so a cancel that arrives while it runs
        // is only seen here, after the work is done.
        if (frame == null || signal.isCancelled()) {
            return null;
        }
        if (type == MediaItem.TYPE_MICROTHUMBNAIL) {
            int size = MediaItem.getTargetSize(type);
            // OPTIONS_RECYCLE_INPUT lets the library recycle frame once the square is made, so
            // only square may be used after this call.
            Bitmap square = ThumbnailUtils.extractThumbnail(frame, size, size,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            return square;
        }
        return frame;
    }
}
