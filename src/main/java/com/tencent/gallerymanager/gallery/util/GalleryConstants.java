package com.tencent.gallerymanager.gallery.util;

import android.os.Environment;

/**
 * Fixed ids and paths of the gallery. The camera folder is the album shown clustered by time
 * ("/cluster/{/local/image/<id>}/mytime"); the private and hidden entries are list entries with
 * paths of their own whose bucket ids ScanAlbumSet recognises.
 */
public class GalleryConstants {

    public static final String defaultAlbumPath = BucketIds.CAMERA_PATH;

    public static final String cameraBucketId = BucketIds.CAMERA_BUCKET_ID_STRING;
    public static final String BUCKET_ID = BucketIds.CAMERA_BUCKET_ID_STRING;
    public static final String LOCAL_IMAGE_ID = BucketIds.CAMERA_BUCKET_ID_STRING;
    public static final String ROOT_ID = BucketIds.CAMERA_BUCKET_ID_STRING;
    public static final String CLUSTER_BUCKET_ID = BucketIds.CAMERA_BUCKET_ID_STRING;

    public static final String PRIVATE_ENTRANCE_PATH = BucketIds.PRIVATE_ENTRANCE_PATH;
    public static final String PRIVATE_BUCKET_ID = BucketIds.PRIVATE_BUCKET_ID;

    /** The one entry all private folders collapse into ("/scan/showall"). */
    public static final String HIDDEN_ALBUM_PATH = Environment.getExternalStorageDirectory().getPath() + "/.gallery_hidden";
    public static final String SHOW_ALL_BUCKET_ID = String.valueOf(BucketIds.bucketId(HIDDEN_ALBUM_PATH));

    /** The tag album ("/tag/1"). */
    static final String TAG_ALBUM_PATH = Environment.getExternalStorageDirectory().getPath() + "/.gallery_tag";
    public static final String TAG_BUCKET_ID = String.valueOf(BucketIds.bucketId(TAG_ALBUM_PATH));

    public static final long DEFAULT_SORT_MODE = 0L;

    /** What an album (ScanAlbum) answers to getMediaType(). */
    public static final int ALBUM_MEDIA_TYPE = 1029;
}
