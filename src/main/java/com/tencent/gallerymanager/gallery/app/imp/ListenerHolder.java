/*
 * Process-wide holder for one GalleryListener, created on the first getInstance call; the listener
 * can be replaced at any time, and getAlbumSet reads through it.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import com.tencent.gallerymanager.gallery.app.GalleryListener;
import com.tencent.gallerymanager.gallery.cluster.MediaSet;

public class ListenerHolder {
    private static ListenerHolder instance;
    private GalleryListener listener;

    private ListenerHolder() {
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public synchronized static ListenerHolder getInstance() {
        if (instance == null) {
            instance = new ListenerHolder();
        }
        return instance;
    }

    public void setListener(GalleryListener listener) {
        this.listener = listener;
    }

    public GalleryListener getListener() {
        return listener;
    }

    /** The album set the held listener lists; null when none is held. */
    public MediaSet getAlbumSet() {
        return listener == null ? null : listener.getAlbumSet();
    }

}
