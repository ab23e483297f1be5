/*
 * Image view callback: onProgress places the original-size button at x, y only for a non-GIF
 * picture at the "/460" size, and onFinish hides it.
 */
package com.tencent.imageviewer.activity;

import com.tencent.common.component.AnimationCallback;

class OriginMenuListener implements AnimationCallback {
    final PictureActivity activity;

    OriginMenuListener(PictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int x, int y) {
        if (activity.mPicSize.equals(activity.IMAMGE_SIZE_MIDDLE) && !activity.mIsGif) {
            activity.showOriginMenu(x, y);
        }
    }

    @Override
    public void onFinish() {
        activity.hideOriginMenu();
    }
}
