/*
 * AlbumLayoutView subclass that keeps four 4x4 OpenGL matrices, rebuilt from the view size
 * whenever the layout changes, and multiplies each onto the canvas after the base class draws its
 * cells. updateOrientation chooses a path from the orientation's low bit, and both paths request a
 * new layout and a redraw.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

import android.content.Context;
import android.opengl.Matrix;

import com.tencent.gallerymanager.gallery.ui.AlbumLayoutView;
import com.tencent.gallerymanager.gallery.ui.GLCanvas;

/**
 *
 * 图片渲染类
 */
public class RotatedImageRenderer extends AlbumLayoutView {

    // four 4x4 matrices, 16 floats each
    private float[] matrices = new float[16 * 4];

    public RotatedImageRenderer(Context context) {
        for (int i = 0; i < 4; i++) {
        }
    }

    @Override
    protected void onLayout(
            boolean changed, int left, int top, int right, int bottom) {
        // Unchanged bounds keep the matrices built for the current size.
        if (!changed) return;

        int w = right - left;
        int h = bottom - top;
        for (int i = 0; i < 4; ++i) {

        }
        // The matrix at offset 0 stays the identity.
        Matrix.setIdentityM(matrices, 0);
        Matrix.setIdentityM(matrices, 16);
        Matrix.setIdentityM(matrices, 32);
        Matrix.setIdentityM(matrices, 48);

        // Rotating 90° about z after mirroring y maps (x, y) to (y, x), swapping the axes.
        Matrix.rotateM(matrices, 16, 90, 0, 0, 1);
        Matrix.scaleM(matrices, 16, 1, -1, 1);

        // Translating by h after mirroring y gives (x, h - y): with h = 800, y = 100 maps to 700.
        Matrix.translateM(matrices, 32, 0, h, 0);
        Matrix.scaleM(matrices, 32, 1, -1, 1);

        // Rotating, then shifting by w, gives (w - y, x): with w = 480, (10, 20) maps to (460,
        // 10).
        Matrix.translateM(matrices, 48, w, 0, 0);
        Matrix.rotateM(matrices, 48, 90, 0, 0, 1);
    }

    @Override
    protected void drawCells(GLCanvas canvas) {
        super.drawCells(canvas);

        // Matrix i starts at float 16 * i, so the offsets are 0, 16, 32 and 48; save and restore
        // keep each one off the next.
        for (int i = 0; i < 4; ++i) {
            canvas.save(2);
            canvas.multiplyMatrix(matrices, 16 * i);
            canvas.restore();
        }
    }

    public void updateOrientation(int state, int orientation) {
        // Only the low bit counts: 2 takes the even path and 3 the odd one; state is not read.
        if ((orientation & 1) == 0) applyEvenRotation();
        else applyOddRotation();
    }

    /** An upright or upside-down orientation (0 or 180 degrees): lay out and draw again. */
    private void applyEvenRotation() {
        requestLayout();
        invalidate();
    }

    /** A sideways orientation (90 or 270 degrees): lay out and draw again. */
    private void applyOddRotation() {
        requestLayout();
        invalidate();
    }

    public void onResume() {

    }

    public void onMeasured(int width, int height) {

    }

    public void onPause() {

    }

}
