/*
 * Handles selection action mode for AlbumPage: starting marks the page as touched, finishing calls
 * clearPending, and cancelling does nothing.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import com.tencent.gallerymanager.gallery.ui.SelectionChangeListener;

class AlbumPageActionListener implements SelectionChangeListener {
   final AlbumPage owner;

   AlbumPageActionListener(AlbumPage owner) {
      this.owner = owner;
   }

   @Override
   public void onActionModeStart() {
      owner.touched = true;
   }

   @Override
   public void onActionModeCancel() {
   }

   @Override
   public void onActionModeFinish() {
      owner.clearPending();
   }
}
