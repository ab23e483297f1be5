/*
 * Background job started by ScanAlbum.startLoading that rescans the album's folder with the
 * current filter and replaces the album's records under the list lock. It then sets a new version
 * and notifies listeners.
 */
package com.tencent.gallerymanager.gallery.scan;

import android.os.Process;

import com.tencent.gallerymanager.gallery.common.GalleryConfig;
import com.tencent.gallerymanager.gallery.cluster.GalleryItem;

class ScanAlbumLoader implements Runnable {

    final ScanAlbum album;

    ScanAlbumLoader(ScanAlbum scanAlbum) {
        album = scanAlbum;
    }

    @Override
    public void run() {
        // 19 is Android's lowest thread priority, so the scan yields to the UI thread.
        Process.setThreadPriority(19);
        if (album.albumPath == null) {
            album.albumPath = album.scanContext.getScanManager().getVolumePath(album.bucketId);
        }
        album.loadedList = album.scanContext.getScanManager().scanPicFolder(album.albumPath,
                GalleryConfig.fliterMediaType);
        // A null scan leaves the old records in place, yet the version is still bumped and
        // listeners are notified below.
        if (album.loadedList != null) {
            synchronized (album.items) {
                album.items.clear();
                album.items.addAll(album.loadedList);
            }
        }
        album.dataVersion = GalleryItem.now();
        album.notifyLoaded();
    }

}
