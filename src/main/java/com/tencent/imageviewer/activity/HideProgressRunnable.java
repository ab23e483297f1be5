/*
 * Hides the progress text while keeping its layout space; downloading posts it one second after
 * reaching 100%.
 */
package com.tencent.imageviewer.activity;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final PictureActivity activity;

    HideProgressRunnable(PictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mTxtProgress.setVisibility(View.INVISIBLE);
    }
}
