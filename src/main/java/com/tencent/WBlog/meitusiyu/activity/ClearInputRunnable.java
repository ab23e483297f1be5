package com.tencent.WBlog.meitusiyu.activity;

/**
 * Empties the chat input. Post it to the UI thread, since it touches a view.
 */
class ClearInputRunnable implements Runnable {
	final TWChatActivity activity;

    ClearInputRunnable(TWChatActivity act) {
		super();
		this.activity = act;
	}

	@Override
	public void run() {
		activity.mInput.setText("");
	}

}
