/*
 * Shifts the detail comment list in step with a bottom panel's visibility, using the Android
 * visibility constants the callback reports.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.widget.RelativeLayout;

import com.tencent.common.util.DisplayUtil;
import com.tencent.meitusiyu.activity.view.PanelVisibilityCallback;

class DetailPanelStateListener implements PanelVisibilityCallback {
	final TWDetailActivity activity;

	DetailPanelStateListener(TWDetailActivity twdetailactivity) {
		activity = twdetailactivity;
	}

	public void onVisibilityChanged(int i) {
		// 8 is the value of View.GONE: the panel is hidden, so the list margins are cleared.
		if (i == 8) {
			RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) activity.commentListView
					.getLayoutParams();
			layoutparams.setMargins(0, 0, 0, 0);
			activity.commentListView.setLayoutParams(layoutparams);
		}
		// 0 is the value of View.VISIBLE: a top margin of -280 dp, converted to pixels for this
		// screen density, pulls the list up. Other values leave the layout unchanged.
		if (i == 0) {
			int offset = DisplayUtil.dpToPx(activity.getApplicationContext(), 280F);
			RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) activity.commentListView
					.getLayoutParams();
			layoutparams.setMargins(0, -offset, 0, 0);
			activity.commentListView.setLayoutParams(layoutparams);
		}
	}
}
