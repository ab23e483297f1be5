package com.tencent.gallerymanager.gallery.cluster;

/**
 * Cuts the items of a set into groups (CompositeAlbum's children), each known by a key.
 */
public interface AlbumSplitter {

    void setSource(MediaSet source);

    int getCount();

    String getKey(int index);

    /** Data version the group at index (with this path) starts with. */
    long getVersion(ImageData path, int index);
}
