/*
 * Root layout view for a gallery page. It places the photo view over the whole area and the
 * optional overlay below the top bars, and it renders its children through a translation matrix
 * built from the view's centre.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import com.tencent.gallerymanager.gallery.ui.AlbumLayoutView;
import com.tencent.gallerymanager.gallery.ui.GLCanvas;
import com.tencent.gallerymanager.gallery.util.DisplayUtil;

class GalleryLayout extends AlbumLayoutView {

  private final float[] matrix = new float[16];
  private float offset;
  final GalleryBase owner;

  GalleryLayout(GalleryBase galleryBase) {
    super();
    owner = galleryBase;
    // 0.3dp in pixels, passed negated as the matrix's third offset.
    offset = DisplayUtil.dpToPixelF(0.3F);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    int width = right - left;
    int height = bottom - top;
    owner.photoView.layout(0, 0, width, height);
    if (owner.overlayEnabled) {
      // The overlay starts below the visible top bars, so it does not sit under them.
      owner.overlayView.layout(left, owner.actionBars.getTopBarsHeight(), right, bottom);
    }
    // The matrix is rebuilt on each layout. For example, a 1080x1920 view passes centre 540, 960.
    DisplayUtil.setTranslateMatrix(matrix, width / 2, height / 2, -offset);
  }

  @Override
  protected void render(GLCanvas canvas) {
    // The save is paired with the restore below, so the matrix affects only this view's subtree.
    canvas.save(2);
    canvas.multiplyMatrix(matrix, 0);
    super.render(canvas);
    canvas.restore();
  }
}
