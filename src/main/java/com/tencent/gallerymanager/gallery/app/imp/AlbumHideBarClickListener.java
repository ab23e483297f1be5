/*
 * Hides the page's error view on click by setting it to View.GONE (8), which also removes it from
 * layout.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.view.View;

class AlbumHideBarClickListener implements View.OnClickListener {
   final AlbumPage owner;

   AlbumHideBarClickListener(AlbumPage owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      this.owner.errorView.setVisibility(8);
   }
}
