/*
 * After a delete, refreshes the owning page if the film strip still holds items and the photo view
 * is in film mode.
 */
package com.tencent.gallerymanager.gallery.app.imp;

class GalleryDeleteCheckTask implements Runnable {

  final GalleryDeleteProgressListener listener;

  GalleryDeleteCheckTask(GalleryDeleteProgressListener galleryDeleteProgressListener) {
    listener = galleryDeleteProgressListener;
  }

  @Override
  public void run() {
    // An empty film view or a non-film mode means no refresh; `onProgressComplete` may already
    // have left the page in that case.
    if (!listener.deleteTask.owner.filmView.isEmpty() && listener.deleteTask.owner.photoView.isFilmMode()) {
      listener.deleteTask.owner.refreshPage();
    }
  }
}
