package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;

/**
 * The recent panel and the emoji pager are exclusive. Showing one hides the other.
 */
class ShowRecentEmoListener implements View.OnClickListener {
	final TWChatActivity activity;
	ShowRecentEmoListener(TWChatActivity act) {
		super();
		this.activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.viewRecentEmoPanel.setVisibility(View.VISIBLE);
		activity.mEmosViewPager.setVisibility(View.GONE);
	}
}
