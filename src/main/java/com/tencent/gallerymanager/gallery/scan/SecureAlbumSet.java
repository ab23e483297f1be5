package com.tencent.gallerymanager.gallery.scan;

import com.tencent.gallerymanager.gallery.app.GalleryApp;
import com.tencent.gallerymanager.gallery.cluster.ImageData;

import java.util.ArrayList;

/**
 * The private space ("/tag/secure", GalleryPrivate): of the scanned folders, those kept private,
 * which the folder list otherwise collapses into one entry.
 */
public class SecureAlbumSet extends ScanAlbumSet {

    public SecureAlbumSet(ImageData path, GalleryApp application, ScanContext scanContext) {
        super(path, application, scanContext);
    }

    @Override
    protected ArrayList loadAlbums() {
        super.loadAlbums();
        return new ArrayList(privateItems);
    }
}
