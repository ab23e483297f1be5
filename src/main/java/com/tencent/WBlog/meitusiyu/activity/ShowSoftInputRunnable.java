package com.tencent.WBlog.meitusiyu.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Requests the soft keyboard for the given EditText. Post it to the UI thread.
 */
class ShowSoftInputRunnable implements Runnable {
	final TWChatActivity activity;
	final EditText editText;

    ShowSoftInputRunnable(TWChatActivity act, EditText text) {
		super();
		this.activity = act;
		this.editText = text;
	}
    @Override
	public void run() {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }
}
