/*
 * Re-lays out the album grid whenever the bounds change; the page installs it as the foot bar's
 * size listener on resume and removes it on pause.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import com.tencent.gallerymanager.gallery.ui.imp.BoundsListener;

class AlbumLayoutListener implements BoundsListener {
   final BaseAlbumPage owner;

   AlbumLayoutListener(BaseAlbumPage owner) {
      this.owner = owner;
   }

   @Override
   public void onBoundsChanged(int left, int top, int right, int bottom) {
      this.owner.slotRenderer.requestLayout();
   }
}
