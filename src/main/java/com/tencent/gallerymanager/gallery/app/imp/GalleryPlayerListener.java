/*
 * Forwards change events for the current gallery item to the page's handler as message 15.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.os.Message;

import com.tencent.gallerymanager.gallery.cluster.GalleryItem;
import com.tencent.gallerymanager.gallery.cluster.GalleryItemChangeListener;

class GalleryPlayerListener implements GalleryItemChangeListener {

  final GalleryBase owner;

  GalleryPlayerListener(GalleryBase galleryBase) {
    owner = galleryBase;
  }

  @Override
  public void onItemChanged(GalleryItem galleryItem, boolean changed, boolean complete) {
    // Compared by reference, so changes to any other item are ignored.
    if (galleryItem == owner.currentItem) {
      // `arg1` is 1 when complete and 0 otherwise; the item travels as `obj`.
      Message message = owner.handler.obtainMessage(15,
          complete ? 1 : 0, 0, galleryItem);
      message.sendToTarget();
    }
  }
}
