package com.tencent.WBlog.meitusiyu.activity;

import com.tencent.meitusiyu.activity.view.StringCallback;

/**
 * Applies the chosen colour hex string to the movable text view.
 */
class MoveTextListener implements StringCallback {
    final TWWriteActivity activity;

    MoveTextListener(TWWriteActivity act) {
        this.activity = act;
    }

    @Override
    public void accept(String hex) {
        this.activity.mMoveableTextView.setColorHex(hex);
    }
}
