package com.tencent.gallerymanager.gallery.cluster;

/**
 * Paths of the groups a CompositeAlbum is cut into.
 */
public class ClusterPaths {

    /** The group with this (encoded) key: "/cluster/date/<key>". */
    public static ImageData fromKey(String key) {
        return ImageData.parse("/cluster/date/" + key);
    }
}
