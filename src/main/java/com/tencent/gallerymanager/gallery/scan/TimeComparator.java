/*
 * Orders scan folders newest first by their JniUtil modification time. Times are memoized in a
 * caller-supplied map, which ScanAlbumSet.sortByTime creates fresh for each sort and clears
 * afterwards.
 */
package com.tencent.gallerymanager.gallery.scan;

import com.tencent.picscanner.JniUtil;
import com.tencent.picscanner.ScanObjectInfo;

import java.util.Comparator;
import java.util.Map;

class TimeComparator implements Comparator {

    final ScanAlbumSet owner;
    final Map timeCache;

    TimeComparator(ScanAlbumSet scanAlbumSet, Map map) {
        owner = scanAlbumSet;
        timeCache = map;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByTime((ScanObjectInfo) o1, (ScanObjectInfo) o2);
    }

    public int compareByTime(ScanObjectInfo obj1, ScanObjectInfo obj2) {
        int result = 0;
        Long time1 = (Long) timeCache.get(obj1.mFilePath);
        // A cached 0 counts as missing and is read again, so a folder whose time is 0 is queried
        // on every comparison.
        if (time1 == null || time1.longValue() == 0) {
            time1 = JniUtil.getFileLastModTime(obj1.mFilePath);
            timeCache.put(obj1.mFilePath, time1);
        }
        Long time2 = (Long) timeCache.get(obj2.mFilePath);
        if (time2 == null || time2.longValue() == 0) {
            time2 = JniUtil.getFileLastModTime(obj2.mFilePath);
            timeCache.put(obj2.mFilePath, time2);
        }
        // Example: times 200 and 100 return -1, placing the 200 folder first; equal times return 0
        // and keep their order under the stable sort.
        if (time1 > time2) {
            return -1;
        } else if (time1 < time2) {
            return 1;
        }
        return result;
    }

}
