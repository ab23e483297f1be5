/*
 * Starts a delete of the selected items, or of the current item when nothing is selected outside
 * film mode. The request goes to the action executor with a progress listener that resets `ready`
 * when the dialog closes or the delete finishes.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import com.tencent.meitusiyu.R;

class GalleryDeleteTask implements Runnable {

  final GalleryBase owner;
  boolean ready;

  GalleryDeleteTask(GalleryBase galleryBase) {
    owner = galleryBase;
    ready = true;
  }

  @Override
  public void run() {
    // No current item or no paths means there is nothing to delete.
    if (owner.currentItem == null
        || owner.currentItem.getFilePath() == null
        || owner.currentItem == null
        || owner.currentItem.getPath() == null) {
      return;
    }
    // With nothing selected, film mode stops here. Otherwise the current item becomes the only
    // selection.
    if (owner.selectionManager.getSelectedCount() < 1) {
      owner.selectionManager.deselectAll();
      if (owner.photoView.isFilmMode()) {
        return;
      }
      owner.selectionManager.toggle(owner.currentItem.getPath());
    }
    // only one delete may run until the progress listener resets the flag
    synchronized (owner.deleteTask) {
      if (!ready) {
        return;
      }
      ready = false;
    }
    // Clears other queued runs of this task so one tap yields one delete request.
    owner.handler.removeCallbacks(owner.deleteTask);
    String title = owner.activity.getResources().getString(R.string.delete_photo);
    // Media type 4 gets the video title; every other type keeps the photo title.
    if (owner.currentItem.getMediaType() == 4) {
      title = owner.activity.getResources().getString(R.string.delete_video);
    }
    // Created once and reused for later deletes, so it stays bound to this task's `ready` flag.
    if (owner.deleteProgressListener == null) {
      owner.deleteProgressListener = new GalleryDeleteProgressListener(this,
          owner.activity, "Gallery Delete Progress Listener");
    }
    boolean filmMode = owner.photoView.isFilmMode();
    // Encrypted albums use a separate delete action id; both pass the film mode so the executor
    // can tell the two cases apart.
    if (owner.isEncryptedAlbum()) {
      owner.actionExecutor.onMenuClicked(R.id.action_delete_encrypt, title, owner.deleteProgressListener, null, filmMode);
    } else {
      owner.actionExecutor.onMenuClicked(R.id.action_delete, title, owner.deleteProgressListener, null, filmMode);
    }
  }
}
