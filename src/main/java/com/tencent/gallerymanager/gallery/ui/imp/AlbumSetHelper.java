/*
 * Declares an empty package-private class that has no members.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

class AlbumSetHelper {
}
