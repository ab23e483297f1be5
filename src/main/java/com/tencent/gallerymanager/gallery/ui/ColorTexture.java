package com.tencent.gallerymanager.gallery.ui;

/**
 * A texture of one ARGB colour, filled into the rect it is drawn in.
 */
public class ColorTexture extends Texture {
    private final int color;

    public ColorTexture(int color) {
        this.color = color;
        setSize(1, 1);
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
    }

    public int getColor() {
        return color;
    }

    @Override
    public boolean isOpaque() {
        return (color >>> 24) == 0xFF;
    }

    @Override
    public void draw(GLCanvas canvas, int x, int y, int w, int h) {
        canvas.fillRect(x, y, w, h, color);
    }
}
