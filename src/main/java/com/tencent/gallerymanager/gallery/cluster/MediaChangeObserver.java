package com.tencent.gallerymanager.gallery.cluster;

import android.database.ContentObserver;
import android.net.Uri;

import com.tencent.gallerymanager.gallery.app.GalleryApp;

/**
 * Watches a content uri (and the uris under it) and tells the set's listeners when it changed.
 */
public class MediaChangeObserver extends ContentObserver {

    private final MediaSet set;

    public MediaChangeObserver(MediaSet set, Uri uri, GalleryApp app) {
        super(null);
        this.set = set;
        app.getContentResolver().registerContentObserver(uri, true, this);
    }

    @Override
    public void onChange(boolean selfChange) {
        set.notifyContentChanged();
    }
}
