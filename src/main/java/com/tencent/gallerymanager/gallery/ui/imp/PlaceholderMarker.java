/*
 * Empty class with only a package-private no-argument constructor; it holds no state.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

class PlaceholderMarker {
    PlaceholderMarker() {
    }
}
