/*
 * Reacts to selection action mode on a PopupOwner page: starting action mode marks the page as
 * touched, finishing it calls goBack, and cancelling does nothing.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import com.tencent.gallerymanager.gallery.ui.SelectionChangeListener;

class AlbumActionListener implements SelectionChangeListener {
   final PopupOwner owner;

   AlbumActionListener(PopupOwner owner) {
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
      owner.goBack();
   }
}
