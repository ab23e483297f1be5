/*
 * Photo-source button for value 2: opens TWWriteActivity with EXTRA_PHOTO_SOURCE set to byte 2,
 * then finishes the selector so it leaves the back stack.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.Intent;
import android.view.View;

class SourceTwoClickListener implements View.OnClickListener {
    final TWWritePhotoSelectActivity activity;

    SourceTwoClickListener(TWWritePhotoSelectActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(this.activity, TWWriteActivity.class);
        it.putExtra(TWWriteActivity.EXTRA_PHOTO_SOURCE, (byte) 2);
        this.activity.startActivity(it);
        this.activity.finish();
    }
}
