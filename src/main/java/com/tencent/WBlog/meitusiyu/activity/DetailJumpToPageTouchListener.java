/*
 * Touch listener that passes every touch to the detail activity's jumpToPage.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.MotionEvent;
import android.view.View;

class DetailJumpToPageTouchListener implements android.view.View.OnTouchListener {
	final TWDetailActivity activity;

	DetailJumpToPageTouchListener(TWDetailActivity twdetailactivity) {
		activity = twdetailactivity;
	}

	public boolean onTouch(View view, MotionEvent motionevent) {
		// The boolean from jumpToPage decides whether the touch is consumed or goes on to the
		// view.
		return activity.jumpToPage();
	}
}
