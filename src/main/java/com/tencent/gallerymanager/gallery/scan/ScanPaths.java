package com.tencent.gallerymanager.gallery.scan;

import com.tencent.gallerymanager.gallery.cluster.ImageData;

/**
 * Paths of the "/scan" media source (ScanSet).
 */
public class ScanPaths {

    /** The album of one scanned folder: "/scan/<bucketId>". */
    public static ImageData bucketPath(int bucketId) {
        return ImageData.ofPath("/scan/" + bucketId);
    }
}
