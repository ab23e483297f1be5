package com.tencent.WBlog.meitusiyu.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ChatTouchListener implements View.OnTouchListener {
	final TWChatActivity activity;

    ChatTouchListener(TWChatActivity act) {
		super();
		this.activity = act;
	}
    
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// On finger up, hides the soft keyboard and the emoji panel, and notifies statusListener
		// only if it is set.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(
					activity.mContentListView.getWindowToken(), 0);
			if (activity.viewEmoPanel.getVisibility() == View.VISIBLE) {
				activity.viewEmoPanel.setVisibility(View.GONE);
				if (activity.statusListener != null) {
					activity.statusListener.onPanelVisibilityChanged(View.GONE);
				}
			}
		}
		// Returning false leaves the touch to the list, so scrolling and item clicks still work.
		return false;
	}
}
