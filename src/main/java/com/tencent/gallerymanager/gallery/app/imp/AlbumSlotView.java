/*
 * Acts as the album page's root content view, handing layout to the page's layoutContent. render
 * draws the children through the page's tempMatrix. While a resume animation exists it is drawn on
 * top and the view keeps invalidating itself. Once the animation's draw returns false, both it and
 * the grid filter are cleared.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import com.tencent.gallerymanager.gallery.ui.AlbumLayoutView;
import com.tencent.gallerymanager.gallery.ui.GLCanvas;
import com.tencent.gallerymanager.gallery.ui.imp.SlotFilter;

class AlbumSlotView extends AlbumLayoutView {
   final BaseAlbumPage owner;

   AlbumSlotView(BaseAlbumPage owner) {
      this.owner = owner;
   }

   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      this.owner.layoutContent(changed, left, top, right, bottom);
   }

   @Override
   protected void render(GLCanvas canvas) {
      canvas.save(2);
      canvas.multiplyMatrix(this.owner.tempMatrix, 0);
      super.render(canvas);
      if(this.owner.resumeAnimation != null) {
         if(!this.owner.resumeAnimation.draw(canvas)) {
            this.owner.resumeAnimation = null;
            this.owner.layoutHelper.setFilter((SlotFilter)null);
         }

         this.invalidate();
      }

      // Undoes the save(2) above, so the matrix does not leak into later drawing.
      canvas.restore();
   }
}
