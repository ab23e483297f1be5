/*
 * Asks the state manager to finish the album page's state.
 */
package com.tencent.gallerymanager.gallery.app.imp;

class AlbumNavigateBackTask implements Runnable {
   final AlbumPage owner;

   AlbumNavigateBackTask(AlbumPage owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      this.owner.activity.getStateManager().finishState(this.owner);
   }
}
