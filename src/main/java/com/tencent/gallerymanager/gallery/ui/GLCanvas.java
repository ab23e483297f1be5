package com.tencent.gallerymanager.gallery.ui;

import android.graphics.RectF;

/**
 * The surface the GL components draw on: a matrix and an alpha that save/restore stack, textures
 * drawn into rects and filled rects. GalleryMessageLooper hands one to the content's render pass.
 */
public interface GLCanvas {
    int SAVE_FLAG_ALL = 0xFFFFFFFF;
    int SAVE_FLAG_ALPHA = 0x01;
    int SAVE_FLAG_MATRIX = 0x02;

    void setSize(int width, int height);

    void setAlpha(float alpha);

    float getAlpha();

    void multiplyAlpha(float alpha);

    void translate(float x, float y, float z);

    void translate(float x, float y);

    void scale(float sx, float sy, float sz);

    void rotate(float angle, float x, float y, float z);

    void multiplyMatrix(float[] mMatrix, int offset);

    void save();

    void save(int saveFlags);

    void restore();

    void drawTexture(Texture texture, int x, int y, int width, int height);

    void drawTexture(Texture texture, RectF source, RectF target);

    void fillRect(float x, float y, float width, float height, int color);

    void clearBuffer();
}
