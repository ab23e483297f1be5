/*
 * Shades the area around a crop rectangle given through setCropRect and then strokes that
 * rectangle's outline. It does this by clipping the canvas to four bands in turn and filling each
 * one. Nothing is drawn while no rectangle has been set.
 */
package com.tencent.meitusiyu.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dims everything outside the crop rectangle with a partially-transparent
 * shadow and draws a white border around the crop rectangle.
 */
public class CropShadowView extends View {

    /**
     * Alpha out of 255 for the black fill, so 160 darkens the area under it by about 63%.
     */
    private static final int SHADOW_ALPHA = 160;
    private final Paint borderPaint = new Paint();

    // 编辑框
    private RectF cropRect;
    private float cropRatio;

    private int boundWidth;
    private int boundHeight;

    public CropShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        // The 2-pixel stroke is centered on the rectangle edge, so it overlaps the shaded bands by
        // one pixel.
        borderPaint.setStrokeWidth(2.0F);
    }

    private void dimRegion(Canvas canvas, float l, float t, float r, float b) {
        // save/restore limits the clip to this band, so the later bands and the border are not
        // clipped by it.
        canvas.save();
        canvas.clipRect(l, t, r, b);
        canvas.drawARGB(SHADOW_ALPHA, 0, 0, 0);
        canvas.restore();
    }

    public void setCropRect(RectF rect, float ratio) {
        cropRect = rect;
        cropRatio = ratio;
    }

    public void setBounds(int width, int height) {
        boundWidth = width;
        boundHeight = height;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (cropRect != null) {
            final int w = getWidth();
            final int h = getHeight();

            // The top and bottom bands span the full width, while the left and right bands span
            // only the rectangle's height, so no area is darkened twice.
            RectF r = cropRect;
            // top
            dimRegion(canvas, 0, 0, w, r.top);
            // left
            dimRegion(canvas, 0, r.top, r.left, r.bottom);
            // right
            dimRegion(canvas, r.right, r.top, w, r.bottom);
            // bottom
            dimRegion(canvas, 0, r.bottom, w, h);

            RectF rf = new RectF(r.left, r.top, r.right, r.bottom);
            canvas.drawRect(rf, borderPaint);
        }
    }
}
