/*
 * Closes the `Gallery` activity whenever the dialog this listener is attached to is cancelled.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.content.DialogInterface;

class GalleryCancelListener implements DialogInterface.OnCancelListener {

  final Gallery gallery;

  GalleryCancelListener(Gallery gallery) {
    this.gallery = gallery;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    gallery.finish();
  }
}
