/*
 * Schedules the owner's delete task 100ms after a click, going through the handler rather than
 * running it in the click.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.view.View;

class GalleryPostClickListener implements View.OnClickListener {

  final GalleryBase owner;

  GalleryPostClickListener(GalleryBase galleryBase) {
    owner = galleryBase;
  }

  @Override
  public void onClick(View view) {
    owner.handler.postDelayed(owner.deleteTask, 100L);
  }
}
