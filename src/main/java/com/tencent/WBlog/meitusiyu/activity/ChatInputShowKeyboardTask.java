/*
 * Runnable that focuses the chat input field and then asks the platform input method manager to
 * show the soft keyboard for it.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.inputmethod.InputMethodManager;

class ChatInputShowKeyboardTask implements Runnable {
	final TWChatActivity activity;

	ChatInputShowKeyboardTask(TWChatActivity twChatActivity) {
		activity = twChatActivity;
	}

	public void run() {
		// Focus is requested before showSoftInput, because the input method acts on the focused
		// view.
		activity.mInput.setFocusable(true);
		activity.mInput.requestFocus();
		InputMethodManager inputmethodmanager = (InputMethodManager) activity.getSystemService("input_method");
		inputmethodmanager.showSoftInput(activity.mInput, 0);
	}
}
