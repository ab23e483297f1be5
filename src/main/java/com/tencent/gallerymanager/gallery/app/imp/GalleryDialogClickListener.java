/*
 * Cancels the dialog on any button press, ignoring which button, so the dialog's own cancel
 * listener decides what happens next.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.content.DialogInterface;

class GalleryDialogClickListener implements DialogInterface.OnClickListener {

  final Gallery gallery;

  GalleryDialogClickListener(Gallery gallery) {
    this.gallery = gallery;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
