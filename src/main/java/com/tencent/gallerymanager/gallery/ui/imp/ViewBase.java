package com.tencent.gallerymanager.gallery.ui.imp;

/**
 * A view driven by a page through callbacks (ViewCallback extends it); it has no members of its
 * own.
 */
public interface ViewBase {
}
