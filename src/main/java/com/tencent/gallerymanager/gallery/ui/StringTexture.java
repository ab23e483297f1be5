/*
 * Turns a string into a one-line label texture. The factories build an anti-aliased TextPaint with
 * a dark shadow, optionally bold, and can cut the text to lengthLimit pixels with a trailing
 * ellipsis. The constructor sizes the texture from the measured text width and the font's
 * top-to-bottom height. onGetBitmap then draws the text with its baseline placed so the ascent
 * fits inside the bitmap.
 */
package com.tencent.gallerymanager.gallery.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * A one-line text label as a texture: the text is measured with its paint, cut with an ellipsis
 * at lengthLimit (when given) and drawn into a bitmap of the text's size.
 */
public class StringTexture extends BitmapTexture {
    private final String text;
    private final TextPaint paint;
    private final Paint.FontMetricsInt metrics;

    private StringTexture(String text, TextPaint paint, Paint.FontMetricsInt metrics) {
        this.text = text;
        this.paint = paint;
        this.metrics = metrics;
        setOpaque(false);
        // The width is rounded up so the last glyph is not clipped. The height spans top
        // (negative, above the baseline) to bottom: top -30 and bottom 8 give 38. Both are clamped
        // to 1 so an empty string still makes a valid bitmap.
        int w = (int) Math.ceil(paint.measureText(text));
        int h = metrics.bottom - metrics.top;
        setSize(Math.max(1, w), Math.max(1, h));
    }

    public static TextPaint getDefaultPaint(float textSize, int color) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setShadowLayer(2f, 0f, 0f, 0xFF000000);
        return paint;
    }

    public static StringTexture newInstance(String text, float textSize, int color) {
        return newInstance(text, getDefaultPaint(textSize, color));
    }

    public static StringTexture newInstance(String text, float textSize, int color,
            float lengthLimit, boolean isBold) {
        TextPaint paint = getDefaultPaint(textSize, color);
        if (isBold) {
            paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // A lengthLimit of 0 or less means no limit; null text is turned into an empty string here
        // before it is ellipsized.
        if (lengthLimit > 0) {
            text = TextUtils.ellipsize(text == null ? "" : text, paint, lengthLimit,
                    TextUtils.TruncateAt.END).toString();
        }
        return newInstance(text, paint);
    }

    private static StringTexture newInstance(String text, TextPaint paint) {
        if (text == null) text = "";
        // The font metrics are taken after the typeface is set, so bold labels are measured with
        // the bold font.
        return new StringTexture(text, paint, paint.getFontMetricsInt());
    }

    public String getText() {
        return text;
    }

    /** The text's bitmap is drawn when it is first asked for, so it is ready whenever asked. */
    @Override
    public boolean isLoaded() {
        return getBitmap() != null;
    }

    @Override
    protected Bitmap onGetBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifting down by -top puts the baseline -top pixels below the bitmap's top, so the
        // tallest glyph parts start at row 0 and descenders end at the height set in the
        // constructor.
        canvas.translate(0, -metrics.top);
        canvas.drawText(text, 0, 0, paint);
        return bitmap;
    }
}
