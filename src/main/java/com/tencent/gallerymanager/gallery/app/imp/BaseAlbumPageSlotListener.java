/*
 * Passes the grid's gestures straight to the owning album page. A press marks the slot and sets
 * the page's touched flag, and the release clears the press. Taps, long taps, scroll position and
 * pull distances reach the page hooks that subclasses override.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import com.tencent.gallerymanager.gallery.ui.PageScrollListener;

/**
 * No method here calls the base PageScrollListener. Press state, taps, scroll and pull are all
 * handled by the page.
 */
class BaseAlbumPageSlotListener extends PageScrollListener {
   final BaseAlbumPage owner;

   BaseAlbumPageSlotListener(BaseAlbumPage owner) {
      this.owner = owner;
   }

   @Override
   public void onDown(int index) {
      // The press is shown before touched is set. Both happen on every down, even when no tap
      // follows.
      this.owner.pressSlot(index);
      this.owner.touched = true;
   }

   @Override
   public void onUp(boolean followedByLongPress) {
      // After a long press the pressed index becomes -1; otherwise the pressed state is cleared.
      this.owner.setSelectMode(followedByLongPress);
   }

   @Override
   public void onSingleTapUp(int slotIndex, int itemIndex) {
      this.owner.onSlotClicked(slotIndex, itemIndex);
   }

   @Override
   public void onLongTap(int index) {
      this.owner.onIndexSelected(index);
   }

   @Override
   public void onScrollPositionChanged(int position, int total) {
      this.owner.onItemSelected(position, total);
   }

   @Override
   public void onPull(float distance) {
      this.owner.onPull(distance);
   }

   @Override
   public void onPullRelease(float distance) {
      this.owner.onPullRelease(distance);
   }
}
