/*
 * Finishes the `GalleryPrivate` activity when the dialog this listener is attached to is
 * cancelled.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.content.DialogInterface;

class GalleryPrivateCancelListener implements DialogInterface.OnCancelListener {

  final GalleryPrivate galleryPrivate;

  GalleryPrivateCancelListener(GalleryPrivate galleryPrivate) {
    this.galleryPrivate = galleryPrivate;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    galleryPrivate.finish();
  }
}
