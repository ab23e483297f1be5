/*
 * Refreshes the action bar, leaves selection mode when the album's data changed, then records the
 * current data version and item count for the next run to compare against.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import com.tencent.gallerymanager.gallery.cluster.MediaSet;

class AlbumRefreshStateTask implements Runnable {
   final AlbumPage owner;

   AlbumRefreshStateTask(AlbumPage owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      ActionBarController.getInstance(this.owner.activity.activity).refresh();
      MediaSet mediaSet = this.owner.mediaPager.getSourceSet();
      // Acts only while the delete task is pending, when a version was recorded before (non-zero),
      // both version and size differ, the page is not paused and selection mode is on.
      if(this.owner.refreshTask.pending && this.owner.lastTime != 0L && mediaSet != null && this.owner.lastTime != mediaSet.getDataVersion() && this.owner.mediaPager.size() != this.owner.retryCount && !this.owner.isPaused && this.owner.slotView.inSelectionMode()) {
         this.owner.slotView.leaveSelectionMode();
      }

      if(mediaSet != null) {
         this.owner.lastTime = mediaSet.getDataVersion();
         this.owner.retryCount = this.owner.mediaPager.size();
      }

   }
}
