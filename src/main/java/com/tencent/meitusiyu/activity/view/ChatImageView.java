/*
 * An ImageView that keeps the chat picture it shows together with that picture's path. It draws
 * only while that bitmap exists and is not recycled. Adapters use needsReload to decide by path
 * whether a row needs a new decode. setImage stores both and messages ChatImageHandler, created
 * with the view, to handle the refresh.
 */
package com.tencent.meitusiyu.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ChatImageView extends ImageView {
    public static final int STATE_EMPTY = 0;
    public static final int STATE_READY = 1;
    /**
     * Has the same value 1 as STATE_READY.
     */
    public static final int STATE_LOADING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_CANCELLED = 4;

    Bitmap bitmap;
    private String boundPath;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private int cornerRadius = 0;
    private Handler refreshHandler = new ChatImageHandler(this);

    public ChatImageView(Context context) {
        super(context);
    }

    public ChatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both fields are stored before the message is sent, so the handler sees the new image when it
     * runs.
     */
    public void setImage(Bitmap bitmap, String imagePath) {
        this.bitmap = bitmap;
        this.boundPath = imagePath;
        this.refreshHandler.sendEmptyMessage(0);
    }

    /**
     * True when there is no bitmap, when it is recycled, or when it belongs to another path.
     * boundPath is read only when a live bitmap exists, so a bitmap set with a null path makes
     * this throw NullPointerException.
     */
    public boolean needsReload(String imagePath) {
        return this.bitmap == null ||
                this.bitmap.isRecycled() ||
                !this.boundPath.equals(imagePath);
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a live bitmap, ImageView's own drawing is skipped entirely; an exception during
        // drawing is printed and not rethrown.
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                super.onDraw(canvas);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Afterwards needsReload returns true for any path and onDraw draws nothing until setImage is
     * called again.
     */
    public void recycleBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
