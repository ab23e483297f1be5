package com.tencent.gallerymanager.gallery.ui;

/**
 * An image the loaders hand to the GL views: a texture that also tells how much memory it holds.
 */
public abstract class GalleryView extends Texture {

    public abstract int getMemorySize();
}
