/*
 * Stand-in for the street-view renderer's texture cache (com.tencent.street), which can't be had:
 * one GL texture per mesh texture id; the first request uploads the mesh's bitmap.
 */
package com.tencent.street;

import android.graphics.Bitmap;

import com.tencent.street.overlay.OverlayMesh;

import java.nio.ByteBuffer;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

public class TextureCache {

    private final HashMap<String, Integer> textures = new HashMap<String, Integer>();

    public int getTexture(GL10 gl, String uid, OverlayMesh mesh, int degree) {
        Integer id = textures.get(uid);
        if (id != null) {
            return id;
        }
        Bitmap bm = mesh.loadTexture(degree);
        int[] ids = new int[1];
        gl.glGenTextures(1, ids, 0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, ids[0]);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        ByteBuffer pixels = ByteBuffer.allocateDirect(bm.getByteCount());
        bm.copyPixelsToBuffer(pixels);
        pixels.position(0);
        gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, bm.getWidth(), bm.getHeight(), 0,
                GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels);
        bm.recycle();
        textures.put(uid, ids[0]);
        return ids[0];
    }
}
