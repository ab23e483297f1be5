package com.tencent.WBlog.meitusiyu.activity;

import com.tencent.meitusiyu.activity.view.StringCallback;

/**
 * Applies the chosen font file ("" for the built-in one) to the movable text view.
 */
class MoveTextListener implements StringCallback {
    final TWWriteActivity activity;

    MoveTextListener(TWWriteActivity act) {
        this.activity = act;
    }

    @Override
    public void accept(String fontPath) {
        this.activity.mMoveableTextView.loadFont(fontPath);
    }
}
