/*
 * Stand-in for the street-view renderer's overlay base (com.tencent.street.overlay), which can't
 * be had: a mesh of vertices, triangle indices and texture coordinates drawn with OpenGL ES 1.
 * A subclass positions itself in onDraw through rotatef/translatef on mModelMatrix (its model
 * matrix, reset by the subclass each frame); draw multiplies that matrix in, binds the texture the
 * cache holds for getTextureUID() and draws the triangles in the current colour.
 */
package com.tencent.street.overlay;

import android.graphics.Bitmap;
import android.opengl.Matrix;

import com.tencent.street.TextureCache;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public abstract class OverlayMesh {

    protected float[] mModelMatrix = new float[16];

    private FloatBuffer vertexBuffer;
    private ShortBuffer indexBuffer;
    private int indexCount;
    private FloatBuffer textureBuffer;
    private float red = 1.0f, green = 1.0f, blue = 1.0f, alpha = 1.0f;

    public OverlayMesh() {
        Matrix.setIdentityM(mModelMatrix, 0);
    }

    protected void setVertices(float[] vertices) {
        vertexBuffer = floatBuffer(vertices);
    }

    protected void setIndices(short[] indices) {
        ByteBuffer bb = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder());
        indexBuffer = bb.asShortBuffer();
        indexBuffer.put(indices).position(0);
        indexCount = indices.length;
    }

    protected void setTextureCoordinates(float[] coords) {
        textureBuffer = floatBuffer(coords);
    }

    private static FloatBuffer floatBuffer(float[] values) {
        ByteBuffer bb = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(values).position(0);
        return fb;
    }

    protected void rotatef(GL10 gl, float angle, float x, float y, float z) {
        Matrix.rotateM(mModelMatrix, 0, angle, x, y, z);
    }

    protected void translatef(GL10 gl, float x, float y, float z) {
        Matrix.translateM(mModelMatrix, 0, x, y, z);
    }

    public void setColor(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    /** Overlays of this stand-in are always shown. */
    public boolean isVisibility() {
        return true;
    }

    /** The bitmap the texture cache uploads for this mesh. */
    public Bitmap loadTexture(int degree) {
        return getTextureBm(degree);
    }

    public void draw(GL10 gl, TextureCache tc) {
        gl.glPushMatrix();
        try {
            if (!onDraw(gl) || vertexBuffer == null || indexBuffer == null) {
                return;
            }
            gl.glMultMatrixf(mModelMatrix, 0);
            gl.glColor4f(red, green, blue, alpha);
            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
            boolean textured = hasTexture() && textureBuffer != null;
            if (textured) {
                gl.glEnable(GL10.GL_TEXTURE_2D);
                gl.glBindTexture(GL10.GL_TEXTURE_2D, tc.getTexture(gl, getTextureUID(), this, 0));
                gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
                gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
            }
            gl.glDrawElements(GL10.GL_TRIANGLES, indexCount, GL10.GL_UNSIGNED_SHORT, indexBuffer);
            if (textured) {
                gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
                gl.glDisable(GL10.GL_TEXTURE_2D);
            }
            gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        } finally {
            gl.glPopMatrix();
        }
    }

    /** Places the mesh for this frame; false skips drawing it. */
    protected abstract boolean onDraw(GL10 gl);

    protected boolean hasTexture() {
        return false;
    }

    protected String getTextureUID() {
        return null;
    }

    protected Bitmap getTextureBm(int degree) {
        return null;
    }

    /** Whether a touch may pick this mesh. */
    protected boolean canbeTestHint() {
        return true;
    }
}
