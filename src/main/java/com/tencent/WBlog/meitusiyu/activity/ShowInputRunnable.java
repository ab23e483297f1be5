/*
 * Opens the soft keyboard for the activity's input field, getting InputMethodManager through the
 * input_method service name and passing no flags.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.inputmethod.InputMethodManager;

class ShowInputRunnable implements Runnable {
    final TWSendInviteCodeActivity activity;

    ShowInputRunnable(TWSendInviteCodeActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService("input_method");
        imm.showSoftInput(this.activity.input, 0);
    }
}
