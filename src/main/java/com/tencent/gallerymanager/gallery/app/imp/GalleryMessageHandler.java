/*
 * Message handler for a popup-style page. It forwards position changes, hides or shows the action
 * bars, relays out the slot view, and advances to the next album with wrap-around.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.os.Message;
import android.view.View;

import com.tencent.gallerymanager.gallery.ui.GalleryMessageLooper;
import com.tencent.gallerymanager.gallery.ui.PageHandler;

class GalleryMessageHandler extends PageHandler {

  final PopupOwner owner;

  GalleryMessageHandler(PopupOwner popupOwner, GalleryMessageLooper galleryMessageLooper) {
    super(galleryMessageLooper);
    owner = popupOwner;
  }

  @Override
  public void handleMessage(Message message) {
    switch (message.what) {

      default:
        throw new AssertionError(message.what);

      case 0: 
        // `arg1` and `arg2` carry the new position values.
        owner.onPositionChanged(message.arg1, message.arg2);
        return;

      case 1: 
        // Hides the top bar with animation; the foot bar stays unless it is not pinned or
        // `forceFootBar` overrides the pin.
        ActionBarController barsToHide = ActionBarController.getInstance(owner.activity.activity);
        if (barsToHide != null) {
          barsToHide.setTopBarVisible(View.INVISIBLE, true);
          if (!owner.footBarPinned || owner.forceFootBar) {
            barsToHide.setFootBarVisible(View.INVISIBLE, true);
          }
        }
        // Drops queued hide requests, so one hide does not replay.
        owner.handler.removeMessages(1);
        return;

      case 2: 
        // Shows the bars again, with the same pin rule for the foot bar.
        ActionBarController barsToShow = ActionBarController.getInstance(owner.activity.activity);
        if (barsToShow != null) {
          barsToShow.setTopBarVisible(View.VISIBLE, true);
          if (!owner.footBarPinned || owner.forceFootBar) {
            barsToShow.setFootBarVisible(View.VISIBLE, true);
          }
        }
        return;

      case 4: 
        // Requests layout, then invalidates, so the slot view is measured and redrawn.
        owner.slotViewLayoutListener.requestLayout();
        owner.slotViewLayoutListener.invalidate();
        return;

      case 6: 
        // wrap around after the last album or when the next one is the "show all" entry
        if (owner.albumIndex >= owner.albumSource.getAlbumSet().getSubSetCount() - 1
            || owner.albumSource.getAlbumSet().getSubSet(owner.albumIndex + 1).getPath().toString()
                .equals("/scan/showall")) {
          // With -1 the next switch is to album 0. For example, with 5 subsets and index 4, the
          // view wraps to the first album.
          owner.albumIndex = -1;
        }
        owner.switchToAlbum(owner.albumIndex + 1);
        return;
    }
  }
}
