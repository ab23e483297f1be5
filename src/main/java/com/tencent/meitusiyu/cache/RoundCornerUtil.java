package com.tencent.meitusiyu.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Gives a picture rounded corners.
 */
class RoundCornerUtil {

    /**
     * A copy of bitmap with corners of the given radius (pixels) cut round, transparent outside.
     * mode 0 rounds all four corners; 1 only the top two, 2 only the bottom two.
     */
    static Bitmap toRoundCorner(Bitmap bitmap, float radius, int mode) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        if (mode == 1) {
            canvas.drawRect(0, h / 2f, w, h, paint);
        } else if (mode == 2) {
            canvas.drawRect(0, 0, w, h / 2f, paint);
        }
        return out;
    }
}
