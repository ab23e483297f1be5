/*
 * Executor job that builds the view for one image. In text-only mode it renders text; otherwise it
 * tries the thumbnail cache, then downloads with a GET, caches the raw bytes and decodes them. A
 * null result, from a failed download, a cancel or undecodable bytes, is dropped by
 * ResultDispatcher.
 */
package com.tencent.meitusiyu.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.gallerymanager.gallery.app.GalleryApp;
import com.tencent.gallerymanager.gallery.app.imp.GalleryActivityProxy;
import com.tencent.gallerymanager.gallery.ui.GalleryView;
import com.tencent.gallerymanager.gallery.ui.ImageWrapper;
import com.tencent.gallerymanager.gallery.util.CancelSignal;
import com.tencent.gallerymanager.gallery.util.LoadTask;
import com.tencent.meitusiyu.app.SystemInfo;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;

import java.io.IOException;

class ThumbnailLoadTask
    implements LoadTask
{

    final ImagePreloader owner;
    private WhisperImageBean image;

    @Override
    public Object run(CancelSignal cancelsignal)
    {
        return load(cancelsignal);
    }

    public ThumbnailLoadTask(ImagePreloader imagepreloader, WhisperImageBean whisperimagebean)
    {
        owner = imagepreloader;
        image = whisperimagebean;
    }

    public GalleryView load(CancelSignal cancelsignal)
    {
        ImageWrapper imagewrapper = null;
        if (((GalleryActivityProxy)owner.gallery.getActivity()).getAppInterface().getAccountSettings().trafficMode)
        {
            // Text-only mode: show the text instead of downloading the picture.
            imagewrapper = new ImageWrapper(owner.renderText(image.localPath, 400, 400), false);
        } else
        {
            // The cache key and the URL are the same string, so getReadyIndices and later loads
            // find what is stored here.
            String s2 = (new StringBuilder()).append(image.thumbUrl).append(SystemInfo.getImageSizeSuffix()).toString();
            Bitmap bitmap = owner.loadBitmap(cancelsignal, SystemInfo.getImageQuality(), s2);
            if (bitmap != null)
            {
                imagewrapper = new ImageWrapper(bitmap, false);
            } else
            {
                // No extra headers; the cancel signal lets fetchBytes stop before sending or
                // reading.
                FormRequest formrequest = new FormRequest(s2, null, cancelsignal);
                byte abyte0[];
                try
                {
                    abyte0 = formrequest.fetchBytes();
                }
                catch (IOException ioexception1)
                {
                    // Network and status errors are only logged and treated as no data.
                    ioexception1.printStackTrace();
                    abyte0 = null;
                }
                catch (HttpException httpexception1)
                {
                    httpexception1.printStackTrace();
                    abyte0 = null;
                }
                // Bytes are cached before decoding, so even undecodable data is stored.
                if (!cancelsignal.isCancelled() && abyte0 != null)
                {
                    ((GalleryApp)owner.gallery.getApp()).getThumbnailCache().putImageData(s2, SystemInfo.getImageQuality(), abyte0);
                    // Decodes at full size here, unlike the cache path, which decodes to a target
                    // size.
                    Bitmap bitmap1 = BitmapFactory.decodeByteArray(abyte0, 0, abyte0.length);
                    if (bitmap1 != null)
                        imagewrapper = new ImageWrapper(bitmap1, false);
                }
            }
        }
        return imagewrapper;
    }
}
