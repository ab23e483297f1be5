/*
 * Turns external-storage folder paths into MediaStore-style bucket ids and builds SQL selection
 * fragments from them. It also keeps two tables keyed by bucket-id string: one maps ids to display
 * names, the other to ordering indexes. Every field is computed when the class loads. refreshPaths
 * reads the storage root again, rehashes the non-final paths and rebuilds both tables. The final
 * camera-like folder ids keep the root that was seen at class load.
 */
package com.tencent.gallerymanager.gallery.common;

import android.os.Environment;

import com.tencent.gallerymanager.gallery.util.BucketIds;

import java.util.HashMap;
import java.util.Map;

public class BucketPaths {

    /**
     * These are non-final so refreshPaths can recompute them. Each path and the bucket id hashed
     * from it must be reassigned together.
     */
    public static String downloadDir = Assert.getExternalStorageRoot() + "/download";
    public static String screenshotDir = Assert.getExternalStorageRoot() + "/" + Environment.DIRECTORY_PICTURES + "/Screenshots";
    public static String androidDataDir = Assert.getExternalStorageRoot() + "/Android/data";
    public static String androidDataBucketId = hashBucket(androidDataDir);
    public static String downloadBucketId = hashBucket(downloadDir);
    public static String screenshotBucketId = hashBucket(screenshotDir);
    
    public static final String mtxxDir = Assert.getExternalStorageRoot() + "/MTXX";
    public static final String micromsgCameraDir = Assert.getExternalStorageRoot() + "/Tencent/MicroMsg/Camera";
    public static final String dcim100MediaDir = Assert.getExternalStorageRoot() + "/DCIM/100MEDIA";
    public static final String dcim100AndroDir = Assert.getExternalStorageRoot() + "/DCIM/100ANDRO";
    
    /**
     * Being final, these ids are never recomputed by refreshPaths, even if the storage root
     * changes.
     */
    public static final String mtxxBucketId = hashBucket(mtxxDir);
    public static final String micromsgCameraBucketId = hashBucket(micromsgCameraDir);
    public static final String dcim100MediaBucketId = hashBucket(dcim100MediaDir);
    public static final String dcim100AndroBucketId = hashBucket(dcim100AndroDir);
    
    /**
     * Both maps are keyed by bucket-id string. bucketNames holds display names and bucketIndexes
     * holds Integer ordering indexes.
     */
    private static Map bucketNames;
    private static Map bucketIndexes;
    
    static {
        // The maps must exist before initBuckets runs. Static initialisers run in textual order,
        // so screenshotBucketId and the other fields above are already set by the time this block
        // runs.
        bucketNames = new HashMap();
        bucketIndexes = new HashMap();
        initBuckets();
    }
    
    /**
     * The id is inserted into the SQL text as given. The camera id widens the selection to an OR
     * over camera plus the four extra folder ids. Any other id, for example "123", yields "
     * bucket_id = 123 ".
     */
    public static String buildBucketSelection(String s) {
        String sb = " bucket_id = " + s + " ";
        // if key equals Camera..
        return s.equals(BucketIds.CAMERA_BUCKET_ID_STRING)
                ? " ( bucket_id = " + s + " or bucket_id = " + mtxxBucketId + " " +
                "or bucket_id = " + micromsgCameraBucketId + " or bucket_id = " + dcim100MediaBucketId + 
                " or bucket_id = "+ dcim100AndroBucketId +" ) " : sb;
    }

    public static String buildBucketSelectionById(int s) {
        return buildBucketSelection(String.valueOf(s));
    }

    /**
     * The stored id strings are parsed back to int on every call. They always parse, because they
     * come from String.valueOf of an int hash.
     */
    public static boolean isSpecialBucket(int bucketId) {
        return bucketId == BucketIds.CAMERA_BUCKET_ID 
                || bucketId == Integer.valueOf(mtxxBucketId).intValue()
                || bucketId == Integer.valueOf(micromsgCameraBucketId).intValue()
                || bucketId == Integer.valueOf(dcim100MediaBucketId).intValue()
                || bucketId == Integer.valueOf(dcim100AndroBucketId).intValue();
    }
    
    /**
     * Lowercasing first gives paths that differ only in letter case the same id. The result can be
     * negative, because it is the signed String hash.
     */
    public static String hashBucket(String s) {
        return String.valueOf(s.toLowerCase().hashCode());
    }

    public static void refreshPaths() {
        downloadDir = Assert.getExternalStorageRoot() + "/download";
        screenshotDir = Assert.getExternalStorageRoot() + "/" + Environment.DIRECTORY_PICTURES + "/Screenshots";
        androidDataDir = Assert.getExternalStorageRoot() + "/Android/data";
        androidDataBucketId = hashBucket(androidDataDir);
        downloadBucketId = hashBucket(downloadDir);
        screenshotBucketId = hashBucket(screenshotDir);
        initBuckets();
    }
    
    /**
     * Both maps are cleared first, so repeated calls from refreshPaths keep no entries built from
     * an earlier root. The private bucket uses its key from BucketIds as is; every other key is
     * the hash of a path under the current root.
     */
    static void initBuckets() {
        String root = Assert.getExternalStorageRoot();
        bucketNames.clear();
        bucketIndexes.clear();
        registerBucket(BucketIds.PRIVATE_BUCKET_ID, "\u79C1\u5BC6\u76F8\u518C", 0);
        registerBucket(hashBucket(root + "/Tencent/MicroMsg/Download"), "\u5FAE\u4FE1\u4E0B\u8F7D", 1);
        registerBucket(hashBucket(root + "/sina/weibo/save"), "\u65B0\u6D6A\u5FAE\u535A", 2);
        registerBucket(hashBucket(root + "/Tencent/weibo/save"), "\u817E\u8BAF\u5FAE\u535A", 3);
        registerBucket(screenshotBucketId, "\u624B\u673A\u622A\u56FE", 4);
        registerBucket(hashBucket(root + "/QQ_Screenshot"), "QQ\u622A\u56FE", 5);
        registerBucket(hashBucket(root + "/Tencent/MobileQQ/ImgSave"), "\u624B\u673AQQ", 6);
    }

    private static void registerBucket(String key, String name, int index) {
        bucketNames.put(key, name);
        bucketIndexes.put(key, Integer.valueOf(index));
    }

    /**
     * The argument must already be in the string form of the id, because that is how keys are
     * stored.
     */
    public static boolean containsBucket(String b) {
        return bucketNames.containsKey(b);
    }
    
    /**
     * The int is converted with String.valueOf to match the string keys. An unregistered id
     * returns null.
     */
    public static String getBucketName(int key) {
        return (String) bucketNames.get(String.valueOf(key));
    }

    /**
     * An unregistered id returns 0, which is also the index registered for the private bucket.
     */
    public static int getBucketIndex(int key) {
        Integer index = (Integer) bucketIndexes.get(String.valueOf(key));
        return index == null ? 0 : index.intValue();
    }
}
