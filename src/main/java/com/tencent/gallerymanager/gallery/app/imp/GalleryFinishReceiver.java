/*
 * Broadcast receiver that finishes the `Gallery` activity on any intent it is registered for,
 * ignoring the intent's content.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GalleryFinishReceiver extends BroadcastReceiver {

  final Gallery gallery;

  GalleryFinishReceiver(Gallery gallery) {
    super();
    this.gallery = gallery;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    gallery.finish();
  }
}
