package com.tencent.gallerymanager.gallery.cluster;

/**
 * The flash entry of a picture's details (key 102): the EXIF flash value.
 */
public class ImagePage {

    private final int flash;

    public ImagePage(int flash) {
        this.flash = flash;
    }

    /** Bit 0 of the EXIF flash value tells that the flash fired. */
    public boolean isFlashFired() {
        return (flash & 1) != 0;
    }
}
