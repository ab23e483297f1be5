/*
 * Holds one process-wide Context in a singleton that getInstance creates lazily, without
 * synchronisation. setContext must run first, because GlobalPreferences reads the context from
 * here when it is constructed.
 */
package com.tencent.gallerymanager.gallery.common;

import android.content.Context;

import java.util.ArrayList;

public class GalleryContext {

    private static GalleryContext instance;
    private Context context;
    public static ArrayList items;

    private GalleryContext() {
        // Hide
    }

    public static GalleryContext getInstance() {
        if (instance == null) {
            instance = new GalleryContext();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
