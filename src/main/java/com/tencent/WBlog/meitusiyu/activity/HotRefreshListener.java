/*
 * Pull-to-refresh listener for the hot list. Pulling down reloads from the start unless a load is
 * already running, and pulling up only logs.
 */
package com.tencent.WBlog.meitusiyu.activity;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.activity.viewgroup.OnRefreshListener;
import com.tencent.meitusiyu.activity.viewgroup.PullToRefreshBase;

class HotRefreshListener implements OnRefreshListener {
	final TWHotWisperActivity activity;

	HotRefreshListener(TWHotWisperActivity twhotwisperactivity) {
		activity = twhotwisperactivity;
	}

	public void onPullDownToRefresh(PullToRefreshBase pulltorefreshbase) {
		// While a load is in progress, the pull is ended at once and the header is reset, so the
		// refresh indicator does not stay open.
		if(activity.isLoading) {
			activity.hot_listview.onRefreshComplete();
			activity.hot_listview.resetHeader();
			if(Logger.isEnabled()) {
				Logger.log("TWHotMeituPage Is Loading No Need 2 pull down 2 refresh loading hot timeline....");
				return;
			}	
		} else if(activity.startLoadAction()) {
			if(Logger.isEnabled())
				Logger.log("TWHotMeituPage Begin Pull down 2 refresh loading hot timeline....");
			activity.isLoading = true;
			// Zero wid and timestamp ask for the list from the start, unlike the footer's
			// load-more, which passes the last item.
			activity.sendLoadHotBroadcast(0L, 0L, 10);
			// Cleared so that load-more works again after a full reload.
			activity.isLoadAllData = false;
			activity.aroundRefreshImgs.startAnimation(activity.anim);
			return;
		}
	}

	public void onPullUpToRefresh(PullToRefreshBase pulltorefreshbase) {
		if (Logger.isEnabled()) {
			Logger.log("TWHotMeituPage No Need 2 Pull up 2 refresh loading hot timeline....");
		}
	}

}
