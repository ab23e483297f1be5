package com.tencent.gallerymanager.gallery.ui;

/**
 * Something a GLCanvas can draw: a size and its draw calls. draw(canvas, x, y) draws it at its
 * own size.
 */
public abstract class Texture {
    protected int width = -1;
    protected int height = -1;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    protected void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean isOpaque() {
        return true;
    }

    public void draw(GLCanvas canvas, int x, int y) {
        draw(canvas, x, y, getWidth(), getHeight());
    }

    public void draw(GLCanvas canvas, int x, int y, int w, int h) {
        canvas.drawTexture(this, x, y, w, h);
    }

    /** Frees what the texture holds; it loads again when drawn. */
    public void recycle() {
    }
}
