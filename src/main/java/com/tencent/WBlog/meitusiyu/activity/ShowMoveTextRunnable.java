/*
 * Switches the write screen from the input layout to the move-text layout; 0 is View.VISIBLE and 8
 * is View.GONE.
 */
package com.tencent.WBlog.meitusiyu.activity;

class ShowMoveTextRunnable implements Runnable {
    final TWWriteActivity activity;

    ShowMoveTextRunnable(TWWriteActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        this.activity.mMoveTextLayout.setVisibility(0);
        this.activity.mInputLayout.setVisibility(8);
    }
}
