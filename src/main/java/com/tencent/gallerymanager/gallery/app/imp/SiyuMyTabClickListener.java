/*
 * On a click while the page's current tab is not 5, posts OpenSiyuMyPageTask to the UI handler
 * after 50 ms.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.view.View;

class SiyuMyTabClickListener implements View.OnClickListener {
   final AlbumPage owner;

   SiyuMyTabClickListener(AlbumPage owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      if(this.owner.currentTab != 5) {
         this.owner.uiHandler.postDelayed(new OpenSiyuMyPageTask(this), 50L);
      }

   }
}
