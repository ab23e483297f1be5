/*
 * Transforms post-multiply into one 4x4 matrix. save pushes a snapshot of the alpha and/or matrix,
 * chosen by flags, and restore pops it. Each draw maps its rect's corners through the current
 * matrix and records the bounding box with the alpha of that moment. setSize resets the matrix,
 * the stack and the alpha; GalleryMessageLooper calls it after clearBuffer on every frame, so each
 * pass starts from identity at full alpha.
 */
package com.tencent.gallerymanager.gallery.ui;

import android.graphics.RectF;
import android.opengl.Matrix;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GL renderer (the GLES canvas that issues GL calls and uploads textures): there
 * is no GL here, so this canvas keeps the matrix and alpha with their save/restore stack as a GL
 * canvas does, and records each draw (the texture or fill colour, the target rect mapped to the
 * surface's coordinates, the alpha) instead of drawing it. The frame's draws are cleared by
 * clearBuffer() at the start of each render pass.
 */
public class GLCanvasImpl implements GLCanvas {

    /** One recorded draw. texture is null for a fillRect, which has its colour. */
    public static class Draw {
        public final Texture texture;
        public final int color;
        public final RectF target;
        public final float alpha;

        Draw(Texture texture, int color, RectF target, float alpha) {
            this.texture = texture;
            this.color = color;
            this.target = target;
            this.alpha = alpha;
        }
    }

    /**
     * An alpha of -1 and a null matrix mark the parts the save did not take, so restore leaves
     * those parts as they are.
     */
    private static class State {
        final float alpha;
        final float[] matrix;

        State(float alpha, float[] matrix) {
            this.alpha = alpha;
            this.matrix = matrix;
        }
    }

    private final float[] matrix = new float[16];
    /**
     * rotate uses both halves of this array, the rotation in the first 16 floats and the product
     * in the last 16, because Matrix.multiplyMM must not write into one of its inputs.
     */
    private final float[] temp = new float[32];
    private float alpha = 1f;
    private final ArrayList<State> stack = new ArrayList<State>();
    private final ArrayList<Draw> draws = new ArrayList<Draw>();
    /**
     * These are only reported back by the getters; map works in the matrix's coordinates and does
     * not clip to them.
     */
    private int width, height;

    public GLCanvasImpl() {
        Matrix.setIdentityM(matrix, 0);
    }

    @Override
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        // A resize also drops any saves left unmatched and resets the alpha to 1, so state never
        // carries over from an earlier frame.
        Matrix.setIdentityM(matrix, 0);
        stack.clear();
        alpha = 1f;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public void clearBuffer() {
        draws.clear();
    }

    /** The draws recorded since the last clearBuffer(), in drawing order. */
    public List<Draw> getDraws() {
        // Returns a copy, so the caller's list survives the next clearBuffer and cannot change the
        // record.
        return new ArrayList<Draw>(draws);
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    @Override
    public void multiplyAlpha(float alpha) {
        // Nested fades compound: 0.5 inside 0.5 gives 0.25, and a restore of an alpha save undoes
        // the inner one.
        this.alpha *= alpha;
    }

    @Override
    public void translate(float x, float y, float z) {
        Matrix.translateM(matrix, 0, x, y, z);
    }

    @Override
    public void translate(float x, float y) {
        Matrix.translateM(matrix, 0, x, y, 0);
    }

    @Override
    public void scale(float sx, float sy, float sz) {
        Matrix.scaleM(matrix, 0, sx, sy, sz);
    }

    @Override
    public void rotate(float angle, float x, float y, float z) {
        // Skipping a zero angle avoids a multiply whose result would equal the current matrix.
        if (angle == 0) return;
        Matrix.setRotateM(temp, 0, angle, x, y, z);
        // The product is matrix × rotation, so the rotation applies in the current local space, as
        // translateM and scaleM do.
        Matrix.multiplyMM(temp, 16, matrix, 0, temp, 0);
        System.arraycopy(temp, 16, matrix, 0, 16);
    }

    @Override
    public void multiplyMatrix(float[] m, int offset) {
        // Sixteen floats of m are read, starting at offset; temp's first half holds the product
        // before it is copied back.
        Matrix.multiplyMM(temp, 0, matrix, 0, m, offset);
        System.arraycopy(temp, 0, matrix, 0, 16);
    }

    @Override
    public void save() {
        save(SAVE_FLAG_ALL);
    }

    @Override
    public void save(int saveFlags) {
        float[] m = null;
        if ((saveFlags & SAVE_FLAG_MATRIX) != 0) {
            m = new float[16];
            System.arraycopy(matrix, 0, m, 0, 16);
        }
        // For example, save(SAVE_FLAG_ALPHA) at alpha 0.8 pushes (0.8, null); restore then brings
        // the alpha back to 0.8 and keeps any transforms made since. SAVE_FLAG_ALL sets both bits.
        stack.add(new State((saveFlags & SAVE_FLAG_ALPHA) != 0 ? alpha : -1f, m));
    }

    @Override
    public void restore() {
        // A restore with no matching save throws instead of being ignored.
        if (stack.isEmpty()) throw new IllegalStateException("restore without save");
        State s = stack.remove(stack.size() - 1);
        if (s.alpha >= 0) alpha = s.alpha;
        if (s.matrix != null) System.arraycopy(s.matrix, 0, matrix, 0, 16);
    }

    public int getSaveCount() {
        return stack.size();
    }

    /**
     * Each corner is transformed, divided by w when w is not 0, and the axis-aligned bounds are
     * kept, so a rotated rect yields its enclosing box. For example, after translate(10, 20) the
     * rect (0, 0, 5, 5) maps to (10, 20, 15, 25).
     */
    private RectF map(float left, float top, float right, float bottom) {
        float[] p = new float[8];
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        float[] xs = {left, right, left, right};
        float[] ys = {top, top, bottom, bottom};
        for (int i = 0; i < 4; i++) {
            float[] v = {xs[i], ys[i], 0, 1};
            Matrix.multiplyMV(p, 0, matrix, 0, v, 0);
            float x = p[3] != 0 ? p[0] / p[3] : p[0];
            float y = p[3] != 0 ? p[1] / p[3] : p[1];
            minX = Math.min(minX, x);
            maxX = Math.max(maxX, x);
            minY = Math.min(minY, y);
            maxY = Math.max(maxY, y);
        }
        return new RectF(minX, minY, maxX, maxY);
    }

    @Override
    public void drawTexture(Texture texture, int x, int y, int width, int height) {
        // A null texture or an empty size records nothing; fillRect has no such check.
        if (width <= 0 || height <= 0 || texture == null) return;
        if (texture instanceof BitmapTexture) {
            // what an upload needs: the texture's bitmap
            ((BitmapTexture) texture).getBitmap();
        }
        // Texture draws store colour 0. The alpha is copied by value, so later alpha changes do
        // not alter this record.
        draws.add(new Draw(texture, 0, map(x, y, x + width, y + height), alpha));
    }

    @Override
    public void drawTexture(Texture texture, RectF source, RectF target) {
        // Only the target rect is mapped and kept; the source rect does not appear in the record.
        if (texture == null || target.width() <= 0 || target.height() <= 0) return;
        if (texture instanceof BitmapTexture) {
            ((BitmapTexture) texture).getBitmap();
        }
        draws.add(new Draw(texture, 0, map(target.left, target.top, target.right, target.bottom), alpha));
    }

    @Override
    public void fillRect(float x, float y, float width, float height, int color) {
        // No size check here, so a zero-size fill is still recorded.
        draws.add(new Draw(null, color, map(x, y, x + width, y + height), alpha));
    }
}
