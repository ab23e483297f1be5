package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;

/**
 * The mirror of ShowRecentEmoListener: the pager is shown and the recent panel hidden.
 */
class ShowEmoPagerListener implements View.OnClickListener {
	final TWChatActivity activity;
	ShowEmoPagerListener(TWChatActivity act) {
		super();
		this.activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.viewRecentEmoPanel.setVisibility(View.GONE);
		activity.mEmosViewPager.setVisibility(View.VISIBLE);
	}
}
