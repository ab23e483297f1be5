/*
 * Broadcast receiver that tells `GalleryPrivate` storage is ready once a storage path is
 * available.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.gallerymanager.gallery.common.Assert;

class GalleryPrivateStorageReceiver extends BroadcastReceiver {

  final GalleryPrivate galleryPrivate;

  GalleryPrivateStorageReceiver(GalleryPrivate galleryPrivate) {
    super();
    this.galleryPrivate = galleryPrivate;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // A null storage path means storage is not usable yet, so the broadcast is ignored.
    if (Assert.getStoragePath(context) != null) {
      galleryPrivate.onStorageReady();
    }
  }
}
