/*
 * Back-press handler used while mPhotoSource is 0: it dismisses the process dialog, cancels
 * mDownlaodPicTask with interruption allowed and shows the photo source choice again. For other
 * sources, back does nothing here.
 */
package com.tencent.WBlog.meitusiyu.activity;

import com.tencent.meitusiyu.activity.view.BackPressedListener;

class PhotoSourceCancelListener implements BackPressedListener {
    final TWWriteActivity activity;

    PhotoSourceCancelListener(TWWriteActivity act) {
        this.activity = act;
    }

    @Override
    public void onBackPressed() {
        if (this.activity.mPhotoSource == (byte) 0) {
            this.activity.dismissProcessDialog();
            this.activity.mDownlaodPicTask.cancel(true);
            this.activity.showPhotoSource();
        }
    }
}
