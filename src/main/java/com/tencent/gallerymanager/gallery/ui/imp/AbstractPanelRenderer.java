/*
 * Draws panel chrome for GL renderers: nine-patch frames fitted around a content rectangle, small
 * icons tucked into a rectangle's bottom-right corner, and textures stretched, optionally rotated,
 * to fill a box. The constructor loads two nine-patch textures and two icon textures once, and
 * subclasses call the protected helpers each frame with a GLCanvas. Every frame helper goes
 * through drawInRect, which grows the drawn area by the nine-patch paddings so the content box
 * lands exactly at the given x, y, width and height.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

import android.content.Context;
import android.graphics.Rect;

import com.tencent.gallerymanager.gallery.ui.GLCanvas;
import com.tencent.gallerymanager.gallery.ui.NinePatchTexture;
import com.tencent.gallerymanager.gallery.ui.PanelRenderer;
import com.tencent.gallerymanager.gallery.ui.ResourceTexture;
import com.tencent.gallerymanager.gallery.ui.Texture;
import com.tencent.gallerymanager.gallery.util.DisplayUtil;
import com.tencent.qqdemo.R;

public abstract class AbstractPanelRenderer implements PanelRenderer {
	protected AbstractPanelRenderer(Context context){
		cornerA = new NinePatchTexture(context, R.drawable.mini_qqmusic_panel_loading_05);
        cornerB = new NinePatchTexture(context, R.drawable.mini_qqmusic_panel_loading_05);
        this.navigateIcon = new ResourceTexture(context, R.drawable.mini_qqmusic_panel_navigate);
        this.loadingIcon = new ResourceTexture(context, R.drawable.mini_qqmusic_panel_loading_08);
	}

    /**
     * Saves the canvas, moves to (x, y), rotates about the box centre when rotation is non-zero,
     * then scales the texture's own size onto width × height, e.g. a 64×64 texture into a 128×96
     * box scales by 2 and 1.5. Integer halves truncate, so a width of 5 pivots at 2. The closing
     * restore keeps these transforms from reaching later draws.
     */
    protected void drawTransformed(GLCanvas cavas, Texture mTexture, int x, int y, int width,
                                                int height, int rotation) {
      cavas.save(2);
      cavas.translate((float)x, (float)y);
      if (rotation != 0) {
         cavas.translate((float)(width / 2), (float)(height / 2));
         cavas.rotate(rotation, 0.0F, 0.0F, 1.0F);
         cavas.translate((float)(-width / 2), (float)(-height / 2));
      }
      cavas.scale((float)width / (float)mTexture.getWidth(), (float)height / (float)mTexture.getHeight(), 1.0F);
      mTexture.draw(cavas, 0, 0);
      cavas.restore();
   }
   protected void drawBackground(GLCanvas cavas, int width, int height) {

   }

   protected void drawSquare(GLCanvas cavas, int width, int height) {
      int width1 = Math.min(width, height) / 2;

   }

   protected void drawTopRight(GLCanvas cavas, int width, int height) {}

   

   /**
    * Frames the given rectangle with cornerA, its content area matching the rectangle.
    */
   protected void drawCornerA(GLCanvas cavas, int x, int y, int width, int height) {
      drawInRect(cavas, this.cornerA.getPaddings(), this.cornerA, x, y, width, height);
   }

   

   /**
    * Draws the same cornerA frame as drawCornerA at the given rectangle.
    */
   protected void drawTopRightOffset(GLCanvas cavas, int x, int y, int width, int height) {
      drawInRect(cavas, this.cornerA.getPaddings(), this.cornerA, x, y, width, height);
   }

   /**
    * Frames the box from the origin with cornerB, then sets navigateIcon PADDING in from the
    * bottom-right corner: a 200-wide box, 40-wide icon and PADDING of 8 put the icon at x = 152.
    */
   protected void drawBottomLeft(GLCanvas cavas, int width, int height) {
      drawInRect(cavas, this.cornerB.getPaddings(), this.cornerB, 0, 0, width, height);
      int iconWidth = this.navigateIcon.getWidth() + PADDING;
      int iconHeight = this.navigateIcon.getHeight() + PADDING;
      this.navigateIcon.draw(cavas, width - iconWidth, height - iconHeight);
   }

   
   /**
    * Same as drawBottomLeft with the box shifted by (x, y), so the icon sits at x + width -
    * iconWidth.
    */
   protected void drawBottomRightOffset(GLCanvas cavas, int x, int y, int width, int height) {
      drawInRect(cavas, this.cornerB.getPaddings(), this.cornerB, x, y, width, height);
      int iconWidth = this.navigateIcon.getWidth() + PADDING;
      int iconHeight = this.navigateIcon.getHeight() + PADDING;
      this.navigateIcon.draw(cavas, x + width - iconWidth, y + height - iconHeight);
   }

   /**
    * Draws loadingIcon, not navigateIcon, PADDING in from the bottom-right of a box at the origin.
    */
   protected void drawNavigateIcon(GLCanvas cavas, int width, int height) {
      int iconWidth = this.loadingIcon.getWidth() + PADDING;
      int iconHeight = this.loadingIcon.getHeight() + PADDING;
      this.loadingIcon.draw(cavas, width - iconWidth, height - iconHeight);
   }

   /**
    * Offset form of drawNavigateIcon: the icon's corner is measured from (x + width, y + height).
    */
   protected void drawNavigateIconOffset(GLCanvas cavas, int x, int y, int width, int height) {
      int iconWidth = this.loadingIcon.getWidth() + PADDING;
      int iconHeight = this.loadingIcon.getHeight() + PADDING;
      this.loadingIcon.draw(cavas, x + width - iconWidth, y + height - iconHeight);
   }

   /**
    * Moves the start left and up by the paddings and widens the size by both sides, so the padding
    * area surrounds the content box: paddings 10, 5, 10, 5 with a 100×50 box at (20, 30) draw at
    * (10, 25), 120×60.
    */
   protected static void drawInRect(GLCanvas cavas, Rect rect, Texture mTexture, int x, int y, int width,
                                                int height) {
      mTexture.draw(cavas, x - rect.left, y - rect.top, rect.left + width + rect.right,
            rect.top + height + rect.bottom);

   }

   protected static void drawInRectOffset(GLCanvas cavas, Rect rect, Texture mTexture, int x, int y,
                                                       int width, int height) {
      // padding shrunk by one pixel on every side
      Rect padding = new Rect();
      padding.left = rect.left - 1;
      padding.top = rect.top - 1;
      padding.right = rect.right - 1;
      padding.bottom = rect.bottom - 1;
      // With the same paddings 10, 5, 10, 5 and box as drawInRect's example, the reduced paddings
      // 9, 4, 9, 4 draw at (11, 26), 118×58, so the frame overlaps the content by one pixel per
      // side.
      int drawX = x - padding.left;
      int drawY = y - padding.top;
      int leftAndWidth = padding.left + width;
      int tHeight = padding.top + height + padding.bottom;
      mTexture.draw(cavas, drawX, drawY, leftAndWidth + padding.right, tHeight);
   }

   
	/**
	 * Gap between a corner icon and the box edge: 4dp, turned into pixels once when the class
	 * loads.
	 */
	private static final int PADDING = DisplayUtil
			.dpToPixel(4);

	/**
	 * Frame used by drawCornerA and drawTopRightOffset.
	 */
	private final NinePatchTexture cornerA;

	/**
	 * Frame used by the two bottom-left helpers.
	 */
	private final NinePatchTexture cornerB;

	/**
	 * Icon drawn by the bottom-left helpers.
	 */
	private final ResourceTexture navigateIcon;

	/**
	 * Icon drawn by the two navigate-icon helpers.
	 */
	private final ResourceTexture loadingIcon;

}
