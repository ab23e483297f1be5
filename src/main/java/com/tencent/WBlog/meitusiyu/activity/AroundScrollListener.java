package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * The around page's list of TWHomeAroundActivity: the place title shows only at the top of the
 * list, and the pictures load only while the list rests.
 */
class AroundScrollListener implements AbsListView.OnScrollListener {
	final TWHomeAroundActivity activity;

	AroundScrollListener(TWHomeAroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem == 0) {
			activity.txtAroundTitle.setVisibility(View.VISIBLE);
		} else if (activity.txtAroundTitle.getVisibility() == View.VISIBLE) {
			activity.txtAroundTitle.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			activity.around_adapter.startLoading();
			activity.around_adapter.notifyDataSetChanged();
		} else {
			activity.around_adapter.stopLoading();
		}
	}
}
