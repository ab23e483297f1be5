/*
 * Stand-in for the street-view renderer's texture helper (com.tencent.street), which can't be had:
 * OpenGL ES 1 textures need power-of-two sides, so a size is rounded up to the next power of two.
 */
package com.tencent.street;

public class TextureUtil {

    public static int getTextureSize(int size) {
        int pow = 1;
        while (pow < size) {
            pow <<= 1;
        }
        return pow;
    }
}
