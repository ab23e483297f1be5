/*
 * Continues to the unlocked gallery when the password dialog closes with a code set, and finishes
 * the activity otherwise.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.content.DialogInterface;

import com.tencent.WBlog.meitusiyu.activity.PassWordDialog;

class GalleryPasswordDismissListener implements DialogInterface.OnDismissListener {

  final Gallery gallery;

  GalleryPasswordDismissListener(Gallery gallery) {
    this.gallery = gallery;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // The dialog this listener is attached to must be a `PassWordDialog`, or the cast throws.
    if (((PassWordDialog) dialog).secureCodeSet) {
      gallery.mAbsGallery.onUnlocked();
    } else {
      gallery.finish();
    }
  }
}
