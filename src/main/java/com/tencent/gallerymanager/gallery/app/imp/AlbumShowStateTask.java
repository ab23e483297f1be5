/*
 * Applies a sync result on the UI thread while holding the render-thread lock, so rendering never
 * sees it half-applied. It stores the result as loadState, marks the page synced when the result
 * is 0, clears load flag 2 (which may show or hide the empty view) and checks the empty state. The
 * finally block releases the lock even if a step throws.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import com.tencent.gallerymanager.gallery.ui.GalleryMessageLooper;

class AlbumShowStateTask implements Runnable {
   final BaseAlbumPage owner;
   final int action;

   AlbumShowStateTask(BaseAlbumPage owner, int action) {
      this.owner = owner;
      this.action = action;
   }

   @Override
   public void run() {
      GalleryMessageLooper looper = this.owner.activity.getMessageLooper();
      looper.lockRenderThread();
      this.owner.loadState = this.action;

      try {
         if(this.action == 0) {
            this.owner.isSynced = true;
         }

         this.owner.removeLoadFlag(2);
         this.owner.updateEmptyState(this.owner.isLoadPending);
      } finally {
         looper.unlockRenderThread();
      }

   }
}
