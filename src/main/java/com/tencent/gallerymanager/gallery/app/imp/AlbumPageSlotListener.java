/*
 * Forwards grid touch events to AlbumPage. A press marks the page as touched, a single tap goes to
 * onSlotClicked and a long tap to onIndexSelected. Release, scroll and pull events only run the
 * base PageScrollListener behavior.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import com.tencent.gallerymanager.gallery.ui.PageScrollListener;

class AlbumPageSlotListener extends PageScrollListener {
   final AlbumPage owner;

   AlbumPageSlotListener(AlbumPage owner) {
      this.owner = owner;
   }

   @Override
   public void onDown(int index) {
      super.onDown(index);
      owner.touched = true;
   }

   @Override
   public void onUp(boolean followedByLongPress) {
      super.onUp(followedByLongPress);
   }

   @Override
   public void onSingleTapUp(int slotIndex, int itemIndex) {
      // super is not called, so the base single-tap handling does not run here.
      this.owner.onSlotClicked(slotIndex, itemIndex);
   }

   @Override
   public void onLongTap(int index) {
      this.owner.onIndexSelected(index);
   }

   @Override
   public void onScrollPositionChanged(int position, int total) {
      super.onScrollPositionChanged(position, total);
   }

   @Override
   public void onPull(float distance) {
      super.onPull(distance);
   }

   @Override
   public void onPullRelease(float distance) {
      super.onPullRelease(distance);
   }
}
