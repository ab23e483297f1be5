/*
 * Switches the album page to a new AlbumPage for /meitusiyu/my/, passing a copy of its data with
 * current_siyu_tab 5. Any exception is ignored.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.os.Bundle;

class OpenSiyuMyPageTask implements Runnable {
   final SiyuMyTabClickListener owner;

   OpenSiyuMyPageTask(SiyuMyTabClickListener owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      try {
         Bundle bundle = new Bundle(this.owner.owner.getData());
         bundle.putInt("current_siyu_tab", 5);
         bundle.putString("media-path", "/meitusiyu/my/");
         this.owner.owner.activity.getStateManager().switchState(this.owner.owner, AlbumPage.class, bundle);
      } catch (Exception e) {
      }

   }
}
