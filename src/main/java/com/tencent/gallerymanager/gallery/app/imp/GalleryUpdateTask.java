/*
 * Runnable that calls the owner's `update` each time it runs.
 */
package com.tencent.gallerymanager.gallery.app.imp;

class GalleryUpdateTask implements Runnable {

  final GalleryBase owner;

  GalleryUpdateTask(GalleryBase galleryBase) {
    owner = galleryBase;
  }

  @Override
  public void run() {
    owner.update();
  }
}
