package com.tencent.gallerymanager.gallery.common;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.tencent.gallerymanager.gallery.util.FileTypeUtil.FileType;

import java.util.Locale;

/**
 * Bitmap rotation and scaling for thumbnails, and a file type guessed from a file name.
 */
public class BitmapUtil {

    /**
     * Turns the bitmap clockwise by degrees; with recycle the source is recycled when a new bitmap
     * was made. 0 (or a full turn) gives the source back.
     */
    public static Bitmap rotateBitmap(Bitmap source, int degrees, boolean recycle) {
        if (source == null || degrees % 360 == 0) {
            return source;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        Bitmap target = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
        if (recycle && target != source) {
            source.recycle();
        }
        return target;
    }

    /**
     * Scales the bitmap down so its longer side is size pixels; a smaller bitmap is given back as
     * it is. With recycle the source is recycled when a new bitmap was made.
     */
    public static Bitmap resizeBitmap(Bitmap source, int size, boolean recycle) {
        if (source == null) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        float scale = (float) size / Math.max(w, h);
        if (scale >= 1f) {
            return source;
        }
        int tw = Math.max(1, Math.round(w * scale));
        int th = Math.max(1, Math.round(h * scale));
        Bitmap target = Bitmap.createScaledBitmap(source, tw, th, true);
        if (recycle && target != source) {
            source.recycle();
        }
        return target;
    }

    /** The type the file name's extension stands for; null for none known. */
    public static FileType parseFileType(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        String ext = dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.US);
        if (ext.equals("jpg") || ext.equals("jpeg")) {
            return FileType.JPEG;
        }
        if (ext.equals("png")) {
            return FileType.PNG;
        }
        if (ext.equals("gif")) {
            return FileType.GIF;
        }
        if (ext.equals("bmp")) {
            return FileType.BMP;
        }
        return null;
    }
}
