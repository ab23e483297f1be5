/*
 * Renders a drawable resource into a bitmap at the drawable's intrinsic size and serves it as a
 * texture, caching the bitmap in ImageCacheUtil under the resource id so all textures of one
 * resource share it. Size and padding come from measure(), which the getters run lazily on first
 * use.
 */
package com.tencent.gallerymanager.gallery.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A texture from a drawable resource (a bitmap or a shape), rendered at the drawable's intrinsic
 * size. The rendered bitmap lives in ImageCacheUtil, shared by the textures of one resource.
 * getOffset() is the drawable's padding.
 */
public class ResourceTexture extends BitmapTexture {
    protected final Context context;
    protected final int resId;
    private final Rect padding = new Rect();
    private boolean measured;

    public ResourceTexture(Context context, int resId) {
        this.context = context;
        this.resId = resId;
        setOpaque(false);
    }

    public int getResourceId() {
        return resId;
    }

    /**
     * Clamping each side to at least 1 keeps a drawable with no intrinsic size (-1) from reaching
     * createBitmap with a zero or negative size, which it rejects.
     */
    private Drawable measure() {
        Drawable d = context.getResources().getDrawable(resId);
        d.getPadding(padding);
        setSize(Math.max(1, d.getIntrinsicWidth()), Math.max(1, d.getIntrinsicHeight()));
        measured = true;
        return d;
    }

    @Override
    public synchronized Bitmap getBitmap() {
        Bitmap bitmap = ImageCacheUtil.get(resId);
        // A miss happens on first use or after trimCache/clearCache dropped the bitmap; measure()
        // must set width and height before createBitmap reads them.
        if (bitmap == null) {
            Drawable d = measure();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            d.setBounds(0, 0, width, height);
            d.draw(new Canvas(bitmap));
            ImageCacheUtil.put(resId, bitmap);
        } else if (!measured) {
            measure();
        }
        return bitmap;
    }

    @Override
    public int getWidth() {
        if (!measured) measure();
        return width;
    }

    @Override
    public int getHeight() {
        if (!measured) measure();
        return height;
    }

    @Override
    public synchronized boolean isLoaded() {
        // Because loaded means the shared cache holds the bitmap, trimming the cache unloads every
        // texture of this resource at once.
        return ImageCacheUtil.get(resId) != null;
    }

    public Rect getOffset() {
        if (!measured) measure();
        return padding;
    }
}
