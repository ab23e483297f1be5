package com.tencent.gallerymanager.gallery.app;

import android.content.ContentResolver;
import android.content.Context;

import com.tencent.gallerymanager.gallery.cluster.DiskCache;
import com.tencent.gallerymanager.gallery.cluster.MediaCache;
import com.tencent.gallerymanager.gallery.cluster.ThumbnailCache;
import com.tencent.gallerymanager.gallery.util.ThreadPool;

/**
 * What the application gives the gallery and the card views: its context, the media data manager,
 * the thumbnail caches, the load thread pool and the download cache.
 */
public interface GalleryApp {

    Context getContext();

    ContentResolver getContentResolver();

    MediaCache getDataManager();

    StateManagerImpl getStateManager();

    ThumbnailCache getThumbnailCache();

    ThumbnailCache getBitmapCache();

    ThreadPool getThreadPool();

    DiskCache getDownloadCache();
}
