/*
 * On a click while the page's current tab is not 6, posts OpenSiyuCommentPageTask to the UI
 * handler with a 50 ms delay.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.view.View;

class SiyuCommentTabClickListener implements View.OnClickListener {
   final AlbumPage owner;

   SiyuCommentTabClickListener(AlbumPage owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      if(this.owner.currentTab != 6) {
         this.owner.uiHandler.postDelayed(new OpenSiyuCommentPageTask(this), 50L);
      }

   }
}
