/*
 * Stand-in for the street-view renderer's bitmap helper (com.tencent.street), which can't be had:
 * draws a line of text outlined in one colour and filled in another, and pads a bitmap to the
 * power-of-two size a texture needs (the picture stays in the top-left corner).
 */
package com.tencent.street;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class BitmapUtil {

    public static Bitmap createTextBitmap(String text, float textHeight, int textColor, int strokeColor) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textHeight);
        float stroke = textHeight / 10;
        paint.setStrokeWidth(stroke);
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text) + 2 * stroke));
        int height = Math.max(1, (int) Math.ceil(textHeight + 2 * stroke));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float baseline = stroke + textHeight - paint.descent();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
        canvas.drawText(text, stroke, baseline, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        canvas.drawText(text, stroke, baseline, paint);
        return bitmap;
    }

    public static Bitmap adaptToTexture(Bitmap b) {
        Bitmap out = Bitmap.createBitmap(TextureUtil.getTextureSize(b.getWidth()),
                TextureUtil.getTextureSize(b.getHeight()), Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(b, 0, 0, null);
        return out;
    }
}
