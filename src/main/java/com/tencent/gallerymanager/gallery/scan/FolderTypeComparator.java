/*
 * Orders scan folders ascending by the index that BucketPaths assigns to the hash of each
 * lowercased folder path. ScanAlbumSet uses it to sort its hidden folders before placing them
 * ahead of the rest.
 */
package com.tencent.gallerymanager.gallery.scan;

import com.tencent.gallerymanager.gallery.common.BucketPaths;
import com.tencent.picscanner.ScanObjectInfo;

import java.util.Comparator;

class FolderTypeComparator implements Comparator {

    final ScanAlbumSet owner;

    FolderTypeComparator(ScanAlbumSet scanAlbumSet) {
        owner = scanAlbumSet;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByFolderType((ScanObjectInfo) o1, (ScanObjectInfo) o2);
    }

    public int compareByFolderType(ScanObjectInfo obj1, ScanObjectInfo obj2) {
        // Lowercasing before hashing makes paths that differ only in letter case map to the same
        // bucket index.
        int i1 = obj1.mFilePath.toLowerCase().hashCode();
        int i2 = obj2.mFilePath.toLowerCase().hashCode();

        int index1 = BucketPaths.getBucketIndex(i1);
        int index2 = BucketPaths.getBucketIndex(i2);
        // Equal indices return 0, so Collections.sort, which is stable, leaves such folders in
        // their incoming order.
        if (index1 > index2) {
            return 1;
        } else if (index1 == index2) {
            return 0;
        }

        return -1;
    }

}
