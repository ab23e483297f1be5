package com.tencent.imageviewer.activity;

import android.view.View;

import com.tencent.meitusiyu.R;

class OriginClickListener implements View.OnClickListener {
    final PictureActivity activity;

    OriginClickListener(PictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Switches to the "/2000" size, hides save and loads it. Progress resets to -1, so onDraw
        // stops until new progress arrives.
        activity.mPicSize = "/2000";
        activity.mMiddleImageUrl = activity.mImageUrl + activity.mPicSize;

        activity.disableSaveBtn(true);

        activity.downloadProgress = -1f;
        activity.downloadProgressTemp = -1f;

        activity.mTxtProgress.setText(R.string.pagination_connecting);
        activity.mTxtProgress.setVisibility(View.VISIBLE);

        activity.hideOriginMenu();
        activity.mApp.getImageFetcher(activity).loadImage(activity.mMiddleImageUrl, activity.mImgView, false);
    }
}
