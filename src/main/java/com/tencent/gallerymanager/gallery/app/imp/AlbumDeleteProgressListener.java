/*
 * Follows a delete started by AlbumDeleteTask and restores the album page around it. Starting
 * progress cancels any queued refresh on the page handler. Dismissing the confirm dialog without
 * confirming unfreezes the pager. Completion unfreezes it, resets and notifies the data version on
 * secure albums, and posts AlbumDeleteFinishTask to reset selection on the UI handler.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import com.tencent.gallerymanager.gallery.app.GalleryAppBridge;
import com.tencent.gallerymanager.gallery.ui.GalleryProgressListener;

class AlbumDeleteProgressListener extends GalleryProgressListener {
   final AlbumDeleteTask owner;

   AlbumDeleteProgressListener(AlbumDeleteTask owner, GalleryAppBridge activity, String name) {
      super(activity, name);
      this.owner = owner;
   }

   @Override
   public void onProgressStart() {
      this.owner.owner.uiHandler.removeCallbacks(this.owner.owner.refreshTask);
      super.onProgressStart();
   }

   @Override
   public void onConfirmDialogDismissed(boolean confirmed) {
      if(!confirmed) {
         this.owner.owner.mediaPager.unfreeze();
      }

      // Setting pending back to true lets the next AlbumDeleteTask.run pass its guard, whether or
      // not the user confirmed.
      this.owner.pending = true;
   }

   @Override
   public void onProgressComplete(int result) {
      this.owner.pending = true;
      super.onProgressComplete(result);
      this.owner.owner.mediaPager.unfreeze();
      if(this.owner.owner.isSecureTag()) {
         this.owner.owner.mediaSet.setDataVersion(0L);
         this.owner.owner.mediaSet.notifyContentChanged();
      }

      this.owner.owner.uiHandler.post(new AlbumDeleteFinishTask(this));
   }
}
