/*
 * Cancels the dialog on any button press, ignoring `which`, so its cancel listener handles what
 * follows.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.content.DialogInterface;

class GalleryPrivateClickListener
    implements android.content.DialogInterface.OnClickListener {

  final GalleryPrivate galleryPrivate;

  GalleryPrivateClickListener(GalleryPrivate galleryPrivate) {
    this.galleryPrivate = galleryPrivate;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
