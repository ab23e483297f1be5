package com.tencent.gallerymanager.gallery.app.imp;

import com.tencent.gallerymanager.gallery.ui.imp.LayoutChangeListener;

class AlbumLayoutListener implements LayoutChangeListener {
   final AlbumPage2 owner;

   AlbumLayoutListener(AlbumPage2 owner) {
      this.owner = owner;
   }

   @Override
   public void onLayoutChange(int left, int top, int right, int bottom) {
      // A foot bar layout change lays out the grid again, since its bottom depends on the foot bar
      // height.
      this.owner.slotRenderer.requestLayout();
   }
}
