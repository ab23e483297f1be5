package com.tencent.gallerymanager.gallery.util;

import android.os.Environment;

/**
 * Bucket ids of the special folders. A bucket id is the hash of the folder's lower-cased path, as
 * the media store and BucketPaths.hashBucket compute it.
 */
public class BucketIds {

    static final String CAMERA_PATH = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera";

    /** The entry that stands for the private album; it is no folder on the card. */
    static final String PRIVATE_ENTRANCE_PATH = Environment.getExternalStorageDirectory().getPath() + "/.gallery_private";

    public static final int CAMERA_BUCKET_ID = bucketId(CAMERA_PATH);
    public static final String CAMERA_BUCKET_ID_STRING = String.valueOf(CAMERA_BUCKET_ID);
    public static final String PRIVATE_BUCKET_ID = String.valueOf(bucketId(PRIVATE_ENTRANCE_PATH));

    static int bucketId(String path) {
        return path.toLowerCase().hashCode();
    }
}
