package com.tencent.gallerymanager.gallery.common;

import android.content.Context;

import java.io.File;

/**
 * Set up once when a new version first runs: keeps the application context and makes the
 * folder the gallery's download cache lives in (see GalleryAppImpl.getDownloadCache).
 */
public class Downloader {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        File dir = new File(Assert.getExternalDir(appContext), "download");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
    }
}
