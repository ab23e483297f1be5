/*
 * Declares an empty package-private class with only a no-argument constructor.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

class AlbumItemHelper {
    AlbumItemHelper() {
    }
}
