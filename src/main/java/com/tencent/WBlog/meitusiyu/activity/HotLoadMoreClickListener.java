/*
 * Click listener for the hot list footer that requests the next page after the last loaded item.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;

import com.tencent.meitusiyu.R;

class HotLoadMoreClickListener implements android.view.View.OnClickListener {
	final TWHotWisperActivity activity;

	HotLoadMoreClickListener(TWHotWisperActivity twhotwisperactivity) {
		activity = twhotwisperactivity;
	}

	public void onClick(View view) {
		// Skipped while a load runs or once all data has arrived. isLoading is set before the
		// request so that repeat clicks are ignored.
		if (!activity.isLoading && !activity.isLoadAllData) {
			activity.isLoading = true;
			// Continues from lastWid and lastimestamp with a third argument of 10, then sets the
			// footer text to the loading string.
			activity.sendLoadHotBroadcast(activity.lastWid, activity.lastimestamp, 10);
			activity.lastItem.setText(activity.getResources().getString(R.string.tw_list_item_last_load));
		}
	}
}
