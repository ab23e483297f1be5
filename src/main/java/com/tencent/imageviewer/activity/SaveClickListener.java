/*
 * Saves the viewed picture to the gallery: a URL that is not an existing file is replaced by a
 * cache file written from mShownBitmap, and a successful save disables the button.
 */
package com.tencent.imageviewer.activity;

import android.view.View;

import com.tencent.common.graphic.ImageInfo;
import com.tencent.common.graphic.ImageUtils;

import java.io.File;

class SaveClickListener implements View.OnClickListener {
    final PictureActivity activity;

    SaveClickListener(PictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ImageInfo ii = new ImageInfo();
        ii.url = activity.mImageUrl;
        ii.size = activity.mPicSize;
        ii.cacheType = activity.mPicType;
        // A downloaded picture is saved from the one shown, written to a file first.
        if (!new File(ii.url).exists()) {
            ii.url = ImageUtils.saveToCache(activity.mShownBitmap);
        }
        // After a failed save the button stays enabled, so the user can try again.
        if (ImageUtils.saveImageToGallery(activity, ii, null)) {
            activity.disableSaveBtn();
        }
    }
}
