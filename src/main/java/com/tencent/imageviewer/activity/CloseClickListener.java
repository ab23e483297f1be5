/*
 * Closes the picture screen on a click by calling the activity's finish, which plays the exit
 * animation.
 */
package com.tencent.imageviewer.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final PictureActivity activity;

    CloseClickListener(PictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
