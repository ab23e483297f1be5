/*
 * Switches the album page to a new AlbumPage for /meitusiyu/comment/ with current_siyu_tab 6,
 * writing both into the bundle from getData. Any exception is ignored, so a failed switch leaves
 * the page unchanged.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.os.Bundle;

class OpenSiyuCommentPageTask implements Runnable {
   final SiyuCommentTabClickListener owner;

   OpenSiyuCommentPageTask(SiyuCommentTabClickListener owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      try {
         Bundle bundle = this.owner.owner.getData();
         bundle.putString("media-path", "/meitusiyu/comment/");
         bundle.putInt("current_siyu_tab", 6);
         this.owner.owner.activity.getStateManager().switchState(this.owner.owner, AlbumPage.class, bundle);
      } catch (Exception e) {
      }

   }
}
