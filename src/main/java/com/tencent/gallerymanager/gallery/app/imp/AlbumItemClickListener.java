/*
 * On click, redraws the grid, marks the captured view selected, and reschedules the page's refresh
 * task 50 ms later. Removing the callback first keeps rapid clicks from queueing more than one
 * refresh.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.view.View;

class AlbumItemClickListener implements View.OnClickListener {
   final PopupOwner owner;
   final View view;

   AlbumItemClickListener(PopupOwner owner, View view) {
      this.owner = owner;
      this.view = view;
   }

   @Override
   public void onClick(View clicked) {
      this.owner.slotRenderer.invalidate();
      this.view.setSelected(true);
      this.owner.handler.removeCallbacks(this.owner.refreshTask);
      this.owner.handler.postDelayed(this.owner.refreshTask, 50L);
   }
}
