/*
 * Refreshes the action bar of a PopupOwner page and leaves selection mode when the source set's
 * data version and the pager size both differ from those stored on the last run, then stores both.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import com.tencent.gallerymanager.gallery.cluster.MediaSet;

class AlbumRefreshTask implements Runnable {
   final PopupOwner owner;

   AlbumRefreshTask(PopupOwner owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      ActionBarController.getInstance(this.owner.activity.activity).refresh();
      MediaSet mediaSet = this.owner.mediaPager.getSourceSet();
      // A lastTime of 0 means nothing was stored yet, so the first run only records the version
      // and size.
      if(this.owner.lastTime != 0L && mediaSet != null && this.owner.lastTime != mediaSet.getDataVersion() && this.owner.mediaPager.size() != this.owner.retryCount && !this.owner.isPaused && this.owner.slotView.inSelectionMode()) {
         this.owner.slotView.leaveSelectionMode();
      }

      if(mediaSet != null) {
         this.owner.lastTime = mediaSet.getDataVersion();
         this.owner.retryCount = this.owner.mediaPager.size();
      }

   }
}
