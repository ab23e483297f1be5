/*
 * Drawable that draws one bitmap rotated about the centre of its bounds and translated so it sits
 * centred for quarter-turn rotations. setRotation and setScale rebuild the rotation matrix from
 * the bounds at call time, and draw recomputes the translation on every call through
 * computeOffset.
 */
package com.tencent.imageviewer.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class RotatableBitmapDrawable extends Drawable {
    
    /**
     * Degrees; computeOffset uses only quarter turns, so 45 counts as 0 and 450 as 90, while -90
     * gives index -1, which no case handles.
     */
    private int rotation = 0;
    private Bitmap bitmap;
    private float scaleX = 1, scaleY = 1;
    private Paint paint;
    private Matrix matrix;
    private float baseScale = 1.0f;
    /**
     * Written by computeOffset on each draw; they keep their last values when no case matches.
     */
    private int offsetX, offsetY;
    
    public RotatableBitmapDrawable() {
    	this.paint = new Paint();
    	this.matrix = new Matrix();
    }

    public RotatableBitmapDrawable(Bitmap bitmap) {
    	this.paint = new Paint();
    	this.matrix = new Matrix();
    	setBitmap(bitmap);
    }
    
    /**
     * Goes through setUniformScale, which resets scale to 1 and rebuilds the matrix, so the new
     * angle shows at the next draw.
     */
    public void setRotation(int rotation) {
        this.rotation = rotation;
        setUniformScale(1);
        invalidateSelf();
    }

	public void setUniformScale(float scale) {
		setScale(scale, scale);
	}

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        // setRotate replaces the whole matrix; its pivot is the bounds' centre at this moment, so
        // bounds set later keep the old pivot until the next setScale.
        matrix.setRotate(rotation, getBounds().centerX(), getBounds().centerY());
        invalidateSelf();
    }

    /**
     * No invalidate here, so the new bitmap shows only at the next draw something else triggers.
     */
    public void setBitmap(Bitmap bitmap) {
    	this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    /**
     * Same result as getBitmap, null included.
     */
    public Bitmap getSourceBitmap() {
    	if (bitmap == null) {
    		return null;
    	}
    	return bitmap;
    }
    
    public int getRotation() {
        return rotation;
    }

    public float getScaleX() {
		return scaleX;
	}
    
    public float getScaleY() {
		return scaleY;
	}

    @Override
    public void draw(Canvas canvas) {
    	// With no bitmap nothing is drawn; save and restore keep the translation from affecting
    	// later drawing on the canvas.
    	if (this.bitmap != null) {
        	canvas.save();
			computeOffset();
        	canvas.translate(offsetX, offsetY);
        	canvas.drawBitmap(this.bitmap, matrix, paint);
        	canvas.restore();
    	}
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, whatever the alpha or bitmap content.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }
    
    @Override
    public int getIntrinsicWidth()
    {
    	// Intrinsic size is the unrotated bitmap size, 0 without a bitmap; a 90-degree rotation
    	// does not swap width and height.
    	if(bitmap == null)
    		return 0;
    	float w = bitmap.getWidth();
    	return (int)(w);
    }
    
    @Override
    public int getIntrinsicHeight(){
    	if(bitmap == null)
    		return 0;
    	float h = bitmap.getHeight();
    	return (int)(h);
    }

    /**
     * 根据旋转角度计算绘制时的平移量，使图片居中
     */
    public void computeOffset() {
        // Needs a bitmap, which draw checks before calling; offsetw and offseth are how far the
        // bitmap must move to be centred, clamped to 0 when it is larger than the bounds.
        int rote = (rotation / 90) % 4;
        int offsetw = getBounds().centerX() - bitmap.getWidth() / 2;
        int offseth = getBounds().centerY() - bitmap.getHeight() / 2;
        // Example: bounds 1000x800 and bitmap 600x400 give offsetw and offseth of 200; case 0
        // translates by (200, 200), case 1 by (-200, 200), case 2 by (-200, -200), case 3 by (200,
        // -200).
        switch(rote) {
        case 0 :
            offsetX = offsetw > 0 ? offsetw: 0;
            offsetY = offseth > 0 ? offseth: 0;
            break;
        case 1 :
            offsetX = offseth > 0 ? - offseth: 0;
            offsetY = offsetw > 0 ? offsetw: 0;
            break;
        case 2 :
            offsetX = offsetw > 0 ? - offsetw: 0;
            offsetY = offseth > 0 ? - offseth: 0;
            break;
        case 3 :
            offsetX = offseth > 0 ? offseth: 0;
            offsetY = offsetw > 0 ? - offsetw: 0;
            break;
            default:
                break;
        }
    }

}
