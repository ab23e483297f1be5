/*
 * Dispatches album page messages by their what code on the gallery looper. Code 0 handles a slot
 * click with the two message arguments. Codes 1 and 2 pass 4 and 0 to the top bar, and to the foot
 * bar only when no ScanPage state existed at creation. Code 4 re-lays out and redraws the content
 * view, and code 6 selects the next album. Any other code throws AssertionError.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.os.Message;

import com.tencent.gallerymanager.gallery.ui.GalleryMessageLooper;
import com.tencent.gallerymanager.gallery.ui.PageHandler;

class AlbumPageHandler extends PageHandler {
   final AlbumPage owner;

   AlbumPageHandler(AlbumPage owner, GalleryMessageLooper looper) {
      super(looper);
      this.owner = owner;
   }

   @Override
   public void handleMessage(Message message) {
      switch(message.what) {
      case 0:
         this.owner.handleSlotClick(message.arg1, message.arg2);
         return;
      case 1:
         ActionBarController hideController = ActionBarController.getInstance(this.owner.activity.activity);
         if(hideController != null) {
            hideController.setTopBarVisible(4, true);
            if(!this.owner.hasStartedFlag) {
               hideController.setFootBarVisible(4, true);
            }
         }

         // Drops further queued code-1 messages, so several pending requests collapse into this
         // one.
         this.owner.uiHandler.removeMessages(1);
         return;
      case 2:
         ActionBarController showController = ActionBarController.getInstance(this.owner.activity.activity);
         if(showController != null) {
            showController.setTopBarVisible(0, true);
            if(!this.owner.hasStartedFlag) {
               showController.setFootBarVisible(0, true);
            }
         }

         return;
      case 4:
         this.owner.slotViewLayoutListener.requestLayout();
         this.owner.slotViewLayoutListener.invalidate();
         return;
      case 6:
         // Wraps to the start: at the last sub-set, or when the next one is the /scan/showall
         // entry, the index becomes -1 so selectItem(0) follows. Example: 5 sub-sets and index 4
         // gives 4 >= 4, so item 0 is selected.
         if(this.owner.mediaSlotIndex >= this.owner.mediaSetHolder.getAlbumSet().getCount() - 1 || this.owner.mediaSetHolder.getAlbumSet().getSubSet(this.owner.mediaSlotIndex + 1).getPath().toString().equals("/scan/showall")) {
            this.owner.mediaSlotIndex = -1;
         }

         this.owner.selectItem(this.owner.mediaSlotIndex + 1);
         return;
      default:
         throw new AssertionError(message.what);
      }
   }
}
