/*
 * Page message handler for `GalleryPrivate` that accepts no message codes.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.os.Message;

import com.tencent.gallerymanager.gallery.ui.GalleryMessageLooper;
import com.tencent.gallerymanager.gallery.ui.PageHandler;

class GalleryPrivateHandler extends PageHandler {

  final GalleryPrivate galleryPrivate;

  GalleryPrivateHandler(GalleryPrivate galleryPrivate,
      GalleryMessageLooper galleryMessageLooper) {
    super(galleryMessageLooper);
    this.galleryPrivate = galleryPrivate;
  }

  @Override
  public void handleMessage(Message message) {
    int what = message.what;
    // Every message throws `AssertionError`; `what` is read but not used.
    throw new AssertionError(message.what);
  }
}
