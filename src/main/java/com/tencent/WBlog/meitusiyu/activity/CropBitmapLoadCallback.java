/*
 * Receives the decoded image for the crop screen, puts it into the crop views and seeds a square
 * crop rectangle centred in the shadow view. A null bitmap counts as a failed load. On success the
 * bitmap becomes mSourceBitmap and the process dialog is dismissed.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.image.BitmapLoadCallback;

class CropBitmapLoadCallback implements BitmapLoadCallback {
    final TWWriteActivity activity;

    CropBitmapLoadCallback(TWWriteActivity act) {
        this.activity = act;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // A failed load goes back and shows a toast only when mPhotoSource is 0; for other sources
        // it returns silently.
        if (bitmap == null) {
            if (this.activity.mPhotoSource == (byte) 0) {
                this.activity.showPrev();
                this.activity.showToast(this.activity.getResources().getString(R.string.tw_write_load_image_fail_toast));
            }
            return;
        }
        this.activity.mCropBaseImageView.setImage(bitmap);
        this.activity.mCropShadowView.setBounds(bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = new Matrix();
        RectF rectF = new RectF();
        int toWidth = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // map a square of the shorter side into the view, inset by 20px, to size the initial crop rect
        if (matrix.setRectToRect(new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight()), new RectF(20.0f, 20.0f, (float) (this.activity.mCropShadowView.getWidth() - 20), (float) (this.activity.mCropShadowView.getHeight() - 20)), Matrix.ScaleToFit.CENTER)) {
            // Example: an 800x600 bitmap in a 480x800 view maps into 440x760 at scale min(0.55,
            // 1.27) = 0.55, so the 600 square becomes 330 wide. If setRectToRect fails, rectF
            // stays empty.
            matrix.mapRect(rectF, new RectF(0.0f, 0.0f, (float) toWidth, (float) toWidth));
        }
        // Recentre the square on the view, halving the view sizes with integer division; in the
        // example, top = 400 - 165 = 235 and bottom = 565.
        rectF.top = ((float) (this.activity.mCropShadowView.getHeight() / 2)) - (rectF.width() / 2.0f);
        rectF.bottom = ((float) (this.activity.mCropShadowView.getHeight() / 2)) + (rectF.width() / 2.0f);
        // height() now equals the old width, because top and bottom were just set from it, so the
        // rect stays square: left = 75, right = 405.
        rectF.left = ((float) (this.activity.mCropShadowView.getWidth() / 2)) - (rectF.height() / 2.0f);
        rectF.right = ((float) (this.activity.mCropShadowView.getWidth() / 2)) + (rectF.height() / 2.0f);
        this.activity.mCropShadowView.setCropRect(rectF, 1.0f);
        this.activity.mCropShadowView.invalidate();
        this.activity.mSourceBitmap = bitmap;
        this.activity.dismissProcessDialog();
    }
}
