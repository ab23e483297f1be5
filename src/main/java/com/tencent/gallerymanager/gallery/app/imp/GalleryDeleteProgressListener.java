/*
 * Progress callbacks for a gallery delete. They reopen the delete gate in `GalleryDeleteTask`,
 * clear the selection, adjust the film position and page, and schedule a follow-up refresh check.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import com.tencent.gallerymanager.gallery.app.GalleryAppBridge;
import com.tencent.gallerymanager.gallery.ui.GalleryProgressListener;

class GalleryDeleteProgressListener
    extends GalleryProgressListener {

  final GalleryDeleteTask deleteTask;

  GalleryDeleteProgressListener(GalleryDeleteTask galleryDeleteTask,
      GalleryAppBridge activity, String s) {
    super(activity, s);
    deleteTask = galleryDeleteTask;
  }

  @Override
  public void onProgressStart() {
    // Drops any delete still queued on the handler, so a delayed tap cannot start a second delete
    // once progress begins.
    deleteTask.owner.handler.removeCallbacks(deleteTask.owner.deleteTask);
    super.onProgressStart();
  }

  @Override
  public void onConfirmDialogDismissed(boolean confirmed) {
    // Reopens the gate, so a later delete can run whether the dialog was confirmed or not.
    deleteTask.ready = true;
    // A cancelled dialog outside film mode drops the selection made for the current item.
    if (!confirmed && !deleteTask.owner.photoView.isFilmMode()) {
      deleteTask.owner.selectionManager.deselectAll();
      deleteTask.owner.selectionManager.leaveSelectionMode();
    }
    super.onConfirmDialogDismissed(confirmed);
  }

  @Override
  public void onProgressComplete(int count) {
    deleteTask.ready = true;
    super.onProgressComplete(count);
    if (deleteTask.owner.isEncryptedAlbum()) {
      deleteTask.owner.dataModel.setVersion(0L);
      deleteTask.owner.dataModel.reload();
    }
    // Moves the film view when the current index is past 1 and at or after the last item. For
    // example, 5 items left and index 4 gives a move to 1.
    if (deleteTask.owner.currentIndex > 1
        && deleteTask.owner.currentIndex >= deleteTask.owner.dataModel.getCount() - 1) {
      deleteTask.owner.filmView.moveTo(1);
    }
    if (!deleteTask.owner.photoView.isFilmMode() && !deleteTask.owner.keepPage) {
      deleteTask.owner.leavePage();
    }
    deleteTask.owner.selectionManager.deselectAll();
    deleteTask.owner.selectionManager.leaveSelectionMode();

    // The check runs 500ms later, once the reloaded data has had time to reach the film view.
    deleteTask.owner.handler.postDelayed(new GalleryDeleteCheckTask(this), 500L);

    if (deleteTask.owner.isEncryptedAlbum() && count >= 3) {
    }
  }
}
