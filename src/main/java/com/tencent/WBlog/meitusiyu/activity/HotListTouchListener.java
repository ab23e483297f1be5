/*
 * Touch listener on the hot list that, on press or move while the first row is visible, calls
 * setLastUpdateTime(false).
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.common.util.Logger;

class HotListTouchListener implements android.view.View.OnTouchListener {
	final TWHotWisperActivity activity;

	HotListTouchListener(TWHotWisperActivity twhotwisperactivity) {
		activity = twhotwisperactivity;
	}

	public boolean onTouch(View view, MotionEvent motionevent) {
		if (motionevent.getAction() == MotionEvent.ACTION_MOVE || motionevent.getAction() == MotionEvent.ACTION_DOWN) {
			if (activity.hot_listview.getRefreshableView().getFirstVisiblePosition() == 0) {
				if (Logger.isEnabled()) {
					Logger.log("TWHotMeituPage Begin REset TImestamp Flage Lable....");
				}
				activity.setLastUpdateTime(false);
			}
			// Both branches return false, so the touch is never consumed and the list still
			// scrolls and pulls normally.
			return false;
		} else {
			return false;
		}
	}
}
