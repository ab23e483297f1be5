/*
 * Resets the album page after a delete by clearing and leaving selection, refreshing the selection
 * UI, then re-laying out and redrawing the grid, reaching the page through the progress listener
 * and its delete task.
 */
package com.tencent.gallerymanager.gallery.app.imp;

class AlbumDeleteFinishTask implements Runnable {
   final AlbumDeleteProgressListener owner;

   AlbumDeleteFinishTask(AlbumDeleteProgressListener owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      this.owner.owner.owner.slotView.deselectAll();
      this.owner.owner.owner.slotView.leaveSelectionMode();
      this.owner.owner.owner.updateSelectionUi();
      this.owner.owner.owner.slotRenderer.requestLayout();
      this.owner.owner.owner.slotRenderer.invalidate();
   }
}
