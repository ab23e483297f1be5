package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;

import com.tencent.common.component.ItemClickListener;

class HideSelectorListener implements ItemClickListener {
	final TWChatActivity activity;
    HideSelectorListener(TWChatActivity act) {
		super();
		this.activity = act;
	}
    @Override
	public void onItemClick(View parent) {
		// Any item click hides a visible selector and resets the input switch icon to level 0.
		if (activity.mSelecteDialog.getVisibility() == View.VISIBLE) {
			activity.mSelecteDialog.setVisibility(View.GONE);
			activity.mBtnInputModelSwitch.setImageLevel(0);
		}
	}
}
