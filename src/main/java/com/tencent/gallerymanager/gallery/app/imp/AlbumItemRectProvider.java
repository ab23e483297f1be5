/*
 * Maps between grid slots and screen positions for the resume animation. getPosition turns a slot
 * rectangle from scrolled content coordinates into view coordinates. getItemIndex looks for an
 * item path only among the currently visible slots.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.graphics.Rect;

import com.tencent.gallerymanager.gallery.cluster.ImageData;
import com.tencent.gallerymanager.gallery.cluster.MediaItem;
import com.tencent.gallerymanager.gallery.ui.imp.SlotPositionProvider;

class AlbumItemRectProvider implements SlotPositionProvider {
   final BaseAlbumPage owner;

   AlbumItemRectProvider(BaseAlbumPage owner) {
      this.owner = owner;
   }

   @Override
   public Rect getPosition(int index) {
      Rect rect = this.owner.slotRenderer.getSlotRect(index);
      Rect bounds = this.owner.slotRenderer.getBounds();
      int scrollX = this.owner.slotRenderer.getScrollX();
      int scrollY = this.owner.slotRenderer.getScrollY();
      // Example: bounds top 120 and scrollY 300 move a slot at y=500 to 500 + 120 - 300 = 320.
      rect.offset(bounds.left - scrollX, bounds.top - scrollY);
      return rect;
   }

   @Override
   public int getItemIndex(ImageData path) {
      int start = this.owner.slotRenderer.getVisibleStart();
      int end = this.owner.slotRenderer.getVisibleEnd();

      for(int index = start; index < end; ++index) {
         MediaItem item = this.owner.mediaPager.getItem(index);
         // Paths are compared by reference, so an equal but distinct ImageData is not matched; a
         // path outside the visible range gives -1.
         if(item != null && item.getPath() == path) {
            return index;
         }
      }

      return -1;
   }
}
