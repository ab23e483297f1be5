/*
 * Orders scan folders ascending by the pinyin form of their last path segment, as built by
 * ScanAlbumSet.toPinyin; ScanAlbumSet uses it for its name sort.
 */
package com.tencent.gallerymanager.gallery.scan;

import com.tencent.picscanner.ScanObjectInfo;

import java.io.File;
import java.util.Comparator;

class NameComparator implements Comparator {

    final ScanAlbumSet owner;

    NameComparator(ScanAlbumSet scanAlbumSet) {
        owner = scanAlbumSet;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByName((ScanObjectInfo) o1, (ScanObjectInfo) o2);
    }

    public int compareByName(ScanObjectInfo obj1, ScanObjectInfo obj2) {
        File file1 = new File(obj1.mFilePath);
        File file2 = new File(obj2.mFilePath);
        // The pinyin string is rebuilt on every comparison, so one sort converts each name many
        // times rather than once per folder.
        final String name1 = ScanAlbumSet.toPinyin(file1.getName());
        final String name2 = ScanAlbumSet.toPinyin(file2.getName());
        return name1.compareTo(name2);
    }

}
