/*
 * Shows a bitmap fitted inside the view with a 20-pixel inset, lets the user drag it under a fixed
 * square crop frame, and reports that frame as fractions of the displayed image. setImage clears
 * all derived state. The fit matrix, the displayed rectangle and the centered crop square are then
 * built lazily by whichever of onDraw or getCropRatio runs first. Drags add to offsetX/offsetY,
 * and updateImageBounds clamps them so each image edge stays at or beyond the matching crop edge.
 * Touches are not consumed until the first draw has created matrix and cropRect.
 */
package com.tencent.meitusiyu.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
    /**
     * Inset in pixels on every side of the view; the bitmap is fitted into the view shrunk by this
     * amount.
     */
    private static final float DISPLAY_BORDER = 20;
    private Bitmap image;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG); // 滤波

    // 滑动的x/y坐标
    private float lastX;
    private float lastY;
    /**
     * Total drag translation added to the matrix-mapped image rectangle. updateImageBounds
     * rewrites it when it clamps, so it never holds an out-of-range drag.
     */
    private float offsetX;
    private float offsetY;

    /**
     * Maps bitmap pixels to view coordinates. It depends on the view size, so it stays null until
     * the first draw or getCropRatio.
     */
    private Matrix matrix;

    /**
     * Where the bitmap is drawn, in view coordinates: the base mapping plus the clamped offset.
     */
    private RectF imageRect;
    /**
     * The fixed square crop frame, in view coordinates, centered in the view.
     */
    private RectF cropRect;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap image) {
        // Nulling these forces them to be recomputed for the new bitmap's size on the next draw.
        imageRect = null;
        matrix = null;

        this.image = image;
        cropRect = null;
        lastX = 0;
        lastY = 0;
        offsetX = 0;
        offsetY = 0;

        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;

        // Before the first draw, matrix and cropRect are null. Returning false on ACTION_DOWN
        // means the rest of that gesture is not delivered here.
        if (image == null || matrix == null || cropRect == null) {
            result = false;
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // -1 marks a cancelled gesture. Moves are then ignored until the next
                    // ACTION_DOWN sets real coordinates.
                    if (lastX != -1 || lastY != -1) { // 同一个move过程。
                        float moveX = event.getX() - lastX;
                        float moveY = event.getY() - lastY;

                        offsetX += moveX;
                        offsetY += moveY;

                        // imageRect is rebuilt from the base mapping plus the total offset, then
                        // clamped, so rounding errors do not build up across moves.
                        updateImageBounds();
                        postInvalidate();

                        lastX = event.getX();
                        lastY = event.getY();
                    }

                    break;
                case MotionEvent.ACTION_CANCEL:
                    lastX = -1;
                    lastY = -1;
                    break;
                default:
                    break;
            }
        }

        return result;
    }

    private void updateImageBounds() {
        // 计算根据matrix映射后的imageRect.
        imageRect = new RectF();
        // Bounds of the whole bitmap under the fit matrix, before any drag offset.
        matrix.mapRect(imageRect, new RectF(0, 0, image.getWidth(), image.getHeight()));

        imageRect.offset(offsetX, offsetY); // 根据偏移量进行偏移

        // 越界检查
        if (imageRect.left > cropRect.left) {
            // Example: imageRect.left 130 and cropRect.left 100 give dx = -30. The image shifts 30
            // left, and offsetX loses 30 so the next drag starts from the clamped spot.
            float dx = cropRect.left - imageRect.left;
            imageRect.offset(dx, 0);
            offsetX += dx;
        }
        if (imageRect.right < cropRect.right) {
            float dx = cropRect.right - imageRect.right;
            imageRect.offset(dx, 0);
            offsetX += dx;
        }

        if (imageRect.top > cropRect.top) {
            float dy = cropRect.top - imageRect.top;
            imageRect.offset(0, dy);
            offsetY += dy;
        }
        if (imageRect.bottom < cropRect.bottom) {
            float dy = cropRect.bottom - imageRect.bottom;
            imageRect.offset(0, dy);
            offsetY += dy;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (image != null) {
            if (matrix == null) {
                matrix = new Matrix(); // 建立转换矩阵
                // CENTER scales uniformly to fit and then centers. Example: an 800x400 bitmap in a
                // 440x440 view has a 400x400 target, so the scale is 0.5 and the image is drawn at
                // (20,120,420,320).
                matrix.setRectToRect(new RectF(0, 0, image.getWidth(), image.getHeight()), new RectF(DISPLAY_BORDER,
                        DISPLAY_BORDER, getWidth() - DISPLAY_BORDER, getHeight() - DISPLAY_BORDER), Matrix.ScaleToFit.CENTER);
            }

            if (imageRect == null) {
                imageRect = new RectF();
                matrix.mapRect(imageRect, new RectF(0, 0, image.getWidth(), image.getHeight())); // 显示的位置
            }

            if (cropRect == null) {
                cropRect = new RectF();

                // The shorter bitmap side, so the crop square is as large as the image allows.
                int cropSize = image.getWidth() > image.getHeight() ? image.getHeight() : image.getWidth();

                // Only the scaled side length is kept; the lines below re-center the square in the
                // view. Continuing the example, the 400 side maps to 200, giving a crop frame of
                // (120,120,320,320). Width and height are equal here, so using one for the other's
                // axis does not change the square.
                matrix.mapRect(cropRect, new RectF(0, 0, cropSize, cropSize));
                // 垂直方向
                cropRect.top = getHeight() / 2 - (cropRect.width() / 2);
                cropRect.bottom = getHeight() / 2 + (cropRect.width() / 2);
                // 水平方向
                cropRect.left = getWidth() / 2 - (cropRect.height() / 2);
                cropRect.right = getWidth() / 2 + (cropRect.height() / 2);
            }

            // A recycled bitmap cannot be drawn, so the view then stays blank.
            if (!image.isRecycled()) {
                canvas.drawBitmap(image, new Rect(0, 0, image.getWidth(), image.getHeight()), imageRect, paint);
            }
        }
    }

    /**
     * @return 裁剪区域相对于图片的比例, 根据imageRect和cropRect来计算.
     */
    public RectF getCropRatio() {
        RectF result;
        if (image == null) {
            result = null;
        } else {

            // Same lazy setup as onDraw, so the ratio can be read before the first draw.
            // getWidth/getHeight must already be set by layout.
            if (matrix == null) {
                matrix = new Matrix(); // 建立转换矩阵
                matrix.setRectToRect(new RectF(0, 0, image.getWidth(), image.getHeight()), new RectF(DISPLAY_BORDER,
                        DISPLAY_BORDER, getWidth() - DISPLAY_BORDER, getHeight() - DISPLAY_BORDER), Matrix.ScaleToFit.CENTER);
            }

            if (imageRect == null) {
                imageRect = new RectF();
                matrix.mapRect(imageRect, new RectF(0, 0, image.getWidth(), image.getHeight())); // 显示的位置
            }

            if (cropRect == null) {
                cropRect = new RectF();

                int cropSize = image.getWidth() > image.getHeight() ? image.getHeight() : image.getWidth();

                matrix.mapRect(cropRect, new RectF(0, 0, cropSize, cropSize));
                // 垂直方向
                cropRect.top = getHeight() / 2 - (cropRect.width() / 2);
                cropRect.bottom = getHeight() / 2 + (cropRect.width() / 2);
                // 水平方向
                cropRect.left = getWidth() / 2 - (cropRect.height() / 2);
                cropRect.right = getWidth() / 2 + (cropRect.height() / 2);
            }

            // Each crop edge is measured from the image's top-left and divided by the image size.
            // Example: image (20,120,420,320) and crop (120,120,320,320) give (0.25, 0, 0.75, 1).
            result = new RectF((cropRect.left - imageRect.left) / imageRect.width(),
                    (cropRect.top - imageRect.top) / imageRect.height(),
                    (cropRect.right - imageRect.left) / imageRect.width(),
                    (cropRect.bottom - imageRect.top) / imageRect.height());

        }
        return result;
    }
}
