/*
 * Starts deleting the selected album items. run claims the pending flag under a lock on the page's
 * refreshTask, so only one run proceeds until the progress listener sets pending back to true. It
 * then cancels a queued refresh, builds a plural confirm message from the selection count, freezes
 * the pager and opens the delete action, using the encrypted variant on secure albums.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import com.tencent.meitusiyu.R;

public class AlbumDeleteTask implements Runnable {
   final AlbumPage owner;
   public boolean pending;

   protected AlbumDeleteTask(AlbumPage owner) {
      this.owner = owner;
      this.pending = true;
   }

   @Override
   public void run() {
      synchronized(this.owner.refreshTask) {
         if(!this.pending) {
            return;
         }

         this.pending = false;
      }

      this.owner.uiHandler.removeCallbacks(this.owner.refreshTask);
      String message = this.owner.activity.getResources().getQuantityString(R.plurals.delete_selection, this.owner.slotView.getSelectedCount());
      // The progress listener is created once and cached on the page, so later deletes reuse it.
      if(this.owner.pagerView == null) {
         this.owner.pagerView = new AlbumDeleteProgressListener(this, this.owner.activity, "Gallery Delete Progress Listener");
      }

      this.owner.mediaPager.freeze();
      if(this.owner.isSecureTag()) {
         this.owner.actionBar.onMenuClicked(R.id.action_delete_encrypt, message, this.owner.pagerView, null, true);
      } else {
         this.owner.actionBar.onMenuClicked(R.id.action_delete, message, this.owner.pagerView, null, true);
      }

   }
}
