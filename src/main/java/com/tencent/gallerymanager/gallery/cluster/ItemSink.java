package com.tencent.gallerymanager.gallery.cluster;

/**
 * Receives the items of a set one by one (MediaSet.loadInto), each with its position.
 */
public interface ItemSink {

    void accept(int index, MediaItem item);
}
