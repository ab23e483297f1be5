/*
 * Draws one RoadNameOverlay into a GL10 proxy that records the arguments of each GL method by
 * name. It then checks the transform, colour, index count and texture that reach GL. Only the last
 * call of each method is kept, so every assertion sees the final call of that method in draw.
 */
package com.tencent.street.overlay.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.tencent.street.TextureCache;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoadNameOverlayTest {

    private static float[] floats(Object buffer) {
        // Duplicates the buffer so that reading does not move the position of the buffer handed to
        // GL, then copies from its position to its limit.
        FloatBuffer fb = ((FloatBuffer) buffer).duplicate();
        float[] out = new float[fb.remaining()];
        fb.get(out);
        return out;
    }

    @Test
    public void labelIsTurnedByItsAngleAndTexturedWithItsName() {
        final Map<String, Object[]> calls = new HashMap<String, Object[]>();
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> {
                    calls.put(method.getName(), args);
                    return null;
                });
        new RoadNameOverlay("Main St", 90).draw(gl, new TextureCache());

        // Elements 12 to 14 of a column-major 4x4 matrix hold the translation.
        float[] model = (float[]) calls.get("glMultMatrixf")[0];
        // turned 270° about Y, then moved 0.1 up and 1.5 ahead: the label stands 1.5 to the right
        assertArrayEquals(new float[] {1.5f, 0.1f, 0f}, new float[] {model[12], model[13], model[14]}, 1e-5f);
        assertArrayEquals(new Object[] {0.5f, 0.5f, 0.5f, 0.5f}, calls.get("glColor4f"));
        // The count argument: six indices, two triangles for the label's quad.
        assertEquals(6, calls.get("glDrawElements")[1]);

        Object[] tex = calls.get("glTexImage2D");
        int texWidth = (Integer) tex[3], texHeight = (Integer) tex[4];
        // Zero only for a power of two: for example, 128 & 127 is 0.
        assertEquals(0, texWidth & (texWidth - 1));
        assertEquals(128, texHeight); // the 120-pixel text bitmap, padded
        float[] uv = floats(calls.get("glTexCoordPointer")[3]);
        // The text fills 120 of the 128 rows, so the texture coordinate reaches 120/128 = 0.9375.
        assertEquals(120f / 128f, uv[5], 1e-6f);
        float[] vertices = floats(calls.get("glVertexPointer")[3]);
        assertEquals(-120 * 0.002f, vertices[2], 1e-6f); // depth follows the text height
    }
}
