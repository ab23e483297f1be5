/*
 * Click listener that calls the detail activity's loadMore to fetch more comments.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;

class DetailLoadMoreClickListener implements android.view.View.OnClickListener {
	final TWDetailActivity activity;

	DetailLoadMoreClickListener(TWDetailActivity twdetailactivity) {
		activity = twdetailactivity;
	}

	public void onClick(View view) {
		activity.loadMore();
	}
}
