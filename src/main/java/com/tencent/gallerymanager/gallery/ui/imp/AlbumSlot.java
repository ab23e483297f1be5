/*
 * Per-position state for one grid cell: either a date header holding a text texture, or a picture
 * slot whose loader fills in a thumbnail. AlbumSlotManager creates and discards these, and
 * AlbumView reads them while drawing.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

import com.tencent.gallerymanager.gallery.cluster.ImageData;
import com.tencent.gallerymanager.gallery.cluster.MediaItem;
import com.tencent.gallerymanager.gallery.ui.BitmapJob;
import com.tencent.gallerymanager.gallery.ui.BitmapTexture;
import com.tencent.gallerymanager.gallery.ui.StringTexture;
import com.tencent.gallerymanager.gallery.ui.Texture;
import com.tencent.gallerymanager.gallery.util.FileTypeUtil.FileType;

import java.lang.ref.WeakReference;

public class AlbumSlot {
    public ImageData albumInfo;
    public MediaItem item;
    public boolean loaded;
    /**
     * Texture that drawSlot paints; once set, loadSlot no longer starts a load for this slot.
     */
    public Texture displayBitmap;
    public BitmapTexture thumbnail;
    public int kind;
    public int count;
    public FileType fileType;
    public boolean hasDate;
    public SlotExtra extraInfo;
    public String name;
    public boolean needsLayout;
    public StringTexture label;
    public WeakReference cachedAlbum;
    BitmapJob loader;
    SlotLoadCallback loadRequest;
}
