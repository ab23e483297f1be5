package com.tencent.gallerymanager.gallery.cluster;

import com.tencent.gallerymanager.gallery.app.GalleryApp;
import com.tencent.gallerymanager.gallery.scan.ScanAlbum;

/**
 * The album of the camera folder in the folder list: a scanned folder that opens grouped by date
 * ("/cluster/{/local/image/<clusterKey>}/mytime").
 */
public class ClusterMediaSet extends ScanAlbum {

    /** How the folder is grouped when opened (4: by date). */
    public final int clusterMode;
    /** The bucket id as the cluster path names it. */
    public final String clusterKey;

    public ClusterMediaSet(ImageData path, GalleryApp app, int bucketId, int mode, String name) {
        super(path, app, bucketId, name, app.getDataManager().getScanContext());
        this.clusterMode = mode;
        this.clusterKey = String.valueOf(bucketId);
    }

    @Override
    public boolean isCameraRoll() {
        return true;
    }
}
