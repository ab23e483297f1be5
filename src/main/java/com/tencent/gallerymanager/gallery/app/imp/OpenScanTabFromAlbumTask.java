/*
 * Switches a PopupOwner page to ScanPage: passes 2 as the current tab and copies the page's data
 * with media-path /scan and up/down animation disabled. It sets a right-to-left tab direction and
 * replaces the page only while it is still the top state.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.os.Bundle;

import com.tencent.gallerymanager.gallery.anim.StateTransitionAnimation;

class OpenScanTabFromAlbumTask implements Runnable {
   final PopupOwner owner;

   OpenScanTabFromAlbumTask(PopupOwner owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      Gallery.setCurrentTab(this.owner.activity.getAndroidContext(), 2);
      Bundle bundle = new Bundle(this.owner.getData());
      bundle.putString("media-path", "/scan");
      bundle.putBoolean("disable_up_down_anim", true);

      // Any exception is swallowed, so a failed switch leaves the page in place, though the tab
      // and direction are already set.
      try {
         StateTransitionAnimation.tabDirection = StateTransitionAnimation.TabDirection.RightToLeft;
         if(this.owner.activity.getStateManager().getTopState() == this.owner) {
            this.owner.activity.getStateManager().switchState(this.owner, ScanPage.class, bundle);
         }
      } catch (Exception e) {
      }

   }
}
