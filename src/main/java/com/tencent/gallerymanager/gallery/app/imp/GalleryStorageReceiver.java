/*
 * Broadcast receiver that tells `Gallery` storage is ready once a storage path exists.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.gallerymanager.gallery.common.Assert;

class GalleryStorageReceiver extends BroadcastReceiver {

  final Gallery gallery;

  GalleryStorageReceiver(Gallery gallery) {
    super();
    this.gallery = gallery;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // A null path means the intent is ignored.
    if (Assert.getStoragePath(context) != null) {
      gallery.onStorageReady();
    }
  }
}
