package com.tencent.imageviewer.activity;

import android.view.View;

import com.tencent.common.graphic.ImageInfo;
import com.tencent.common.graphic.ImageUtils;

class SaveClickListener implements View.OnClickListener {
    final PictureActivity activity;

    SaveClickListener(PictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Saves the current size variant. The button hides only on success, so a failed save can
        // be retried.
        ImageInfo ii = new ImageInfo();
        ii.url = activity.mImageUrl;
        ii.size = activity.mPicSize;
        ii.cacheType = activity.mPicType;
        if (ImageUtils.saveImageToGallery(activity, ii, null)) {
            activity.disableSaveBtn();
        }
    }
}
