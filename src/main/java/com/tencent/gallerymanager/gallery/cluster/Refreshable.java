package com.tencent.gallerymanager.gallery.cluster;

/**
 * Listener of a MediaSet (MediaSet.addListener): refreshed when the set's content changed.
 */
public interface Refreshable {

    void refresh();
}
