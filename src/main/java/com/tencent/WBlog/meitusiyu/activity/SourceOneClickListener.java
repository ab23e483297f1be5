/*
 * Photo-source button for value 1: opens TWWriteActivity with EXTRA_PHOTO_SOURCE set to byte 1,
 * then finishes the selector so back does not return to it.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.Intent;
import android.view.View;

class SourceOneClickListener implements View.OnClickListener {
    final TWWritePhotoSelectActivity activity;

    SourceOneClickListener(TWWritePhotoSelectActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(this.activity, TWWriteActivity.class);
        it.putExtra(TWWriteActivity.EXTRA_PHOTO_SOURCE, (byte) 1);
        this.activity.startActivity(it);
        this.activity.finish();
    }
}
