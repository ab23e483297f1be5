/*
 * Holds the per-slot state shared by the window's load jobs and AlbumSetView's drawing: the album,
 * its cover item, the cover textures and the title and count labels.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

import com.tencent.gallerymanager.gallery.cluster.ImageData;
import com.tencent.gallerymanager.gallery.cluster.MediaItem;
import com.tencent.gallerymanager.gallery.cluster.MediaSet;
import com.tencent.gallerymanager.gallery.ui.BitmapJob;
import com.tencent.gallerymanager.gallery.ui.BitmapTexture;
import com.tencent.gallerymanager.gallery.ui.Texture;
import com.tencent.gallerymanager.gallery.ui.StringTexture;

public class AlbumSetEntry {
    public MediaSet media;
    public MediaItem item;
    public String path;
    public int version;
    public int refCount;

    public int slotWidth;
    public int slotHeight;
    /**
     * The cover job sets texture and bitmap to the same BitmapTexture, and drawCover may replace
     * texture with a FadeInTexture that wraps bitmap.
     */
    public Texture texture;
    public BitmapTexture bitmap;

    public ImageData cacheEntry;
    public int flags;

    public StringTexture titleLabel;
    public StringTexture countLabel;
    BitmapJob owner;
    /**
     * Set by drawCover while a placeholder shows, so the cover fades in once it loads.
     */
    public boolean pendingLabel;
    public long lastLoaded;
    public long lastUsed;

    AlbumLabelLoadJob labelLoader;
}
