package com.tencent.gallerymanager.gallery.util;

/**
 * Work run on a pool thread by ThreadPool.submit. Returns the result, or null when cancelled or
 * failed.
 */
public interface LoadTask {

    Object run(CancelSignal signal);
}
