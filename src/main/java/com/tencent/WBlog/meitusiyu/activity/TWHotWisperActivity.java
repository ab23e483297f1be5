/*
 * Shows the hot timeline as whisper cards. onCreate sends the first request with a zero cursor
 * when a network is up; pull-to-refresh, the footer tap and autoLoadMore send later ones through
 * app.handleIntent, and handleIntent receives each answer. reloading remembers whether the pending
 * request started from wid 0, which decides whether the answer replaces the list or extends it;
 * lastWid and lastimestamp, taken from the last whisper of each page, are the cursor for the next
 * page.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.activity.adapter.AroundListViewAdapter;
import com.tencent.meitusiyu.activity.viewgroup.PullToRefreshBase;
import com.tencent.meitusiyu.logic.MissionUtil;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;

import java.util.ArrayList;

/**
 * The hot list: whisper cards from the hot timeline, 10 a page. Pulling the list down reloads it
 * from the start; the footer row, or scrolling to the end, loads the next page after the last
 * whisper shown.
 */
public class TWHotWisperActivity extends BaseActivity {

	PullToRefreshBase hot_listview;
	AroundListViewAdapter hot_adapter;
	private final ArrayList<WhisperImageBean> hot_data = new ArrayList<WhisperImageBean>();

	boolean isLoading = false;
	boolean isLoadAllData = false;
	/**
	 * Cursor of the next page: id and post time of the last whisper received; unchanged after an
	 * empty or failed page.
	 */
	long lastWid = 0;
	long lastimestamp = 0;
	/** The page asked for starts the list again (wid 0). */
	private boolean reloading = false;
	/**
	 * 0 means the list has never been reloaded, and the pull header then shows no time label.
	 */
	private long lastUpdateTime = 0;

	TextView lastItem;
	View lastLinear;
	View aroundRefreshImgs;
	Animation anim;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tw_activity_hot_wisper);
		setTitleName(getString(R.string.tw_title_hot));

		aroundRefreshImgs = findViewById(R.id.hot_title_refresh);
		anim = AnimationUtils.loadAnimation(this, R.anim.tw_refresh_rotate);

		hot_listview = (PullToRefreshBase) findViewById(R.id.hot_listview);
		hot_listview.setOnRefreshListener(new HotRefreshListener(this));
		ListView listView = hot_listview.getRefreshableView();
		listView.setOnTouchListener(new HotListTouchListener(this));
		listView.setOnScrollListener(new HotScrollListener(this));

		lastLinear = getLayoutInflater().inflate(R.layout.tw_list_item_last, null);
		lastItem = (TextView) lastLinear.findViewById(R.id.list_last_item);
		lastItem.setOnClickListener(new HotLoadMoreClickListener(this));
		// Not selectable, so the footer is no list item; it reacts only through lastItem's click
		// listener.
		listView.addFooterView(lastLinear, null, false);

		hot_adapter = new AroundListViewAdapter(this, hot_data, app.createImageFetcher(this));
		listView.setAdapter(hot_adapter);

		IntentFilter filter = new IntentFilter();
		filter.addAction("mission_action_hot_timeline");
		filter.addAction("mission_prize_meitusiyu");
		filter.addAction("mission_comment_siyu");
		RegisterForMission(filter);

		lastLinear.post(new HotPushLogTask(this));

		if (startLoadAction()) {
			// Marked loading before the first request so autoLoadMore does not add a second one.
			isLoading = true;
			sendLoadHotBroadcast(0L, 0L, 10);
			aroundRefreshImgs.startAnimation(anim);
		}
	}

	/** Asks for count whispers of the hot list after the whisper wid posted at timestamp (0, 0: the newest). */
	final void sendLoadHotBroadcast(long wid, long timestamp, int count) {
		// Set on every send, so only the latest request decides how its answer is applied.
		reloading = wid == 0;
		Intent intent = new Intent("mission_action_hot_timeline");
		intent.putExtra("lastwid", wid);
		intent.putExtra("lastimestamp", timestamp);
		intent.putExtra("pageSize", count);
		app.handleIntent(intent);
	}

	/** A load can start only with a network; without one the user is offered the network settings. */
	final boolean startLoadAction() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			return true;
		}
		// Ends a pull already in progress, so the header does not keep spinning without a network.
		hot_listview.onRefreshComplete();
		new AlertDialog.Builder(this).setMessage(R.string.tw_no_network_msg)
				.setPositiveButton(R.string.tw_no_network_setting, new OpenWirelessSettingsListener(this))
				.setNegativeButton(R.string.tw_more_cancel, new DismissDialogListener2(this)).show();
		return false;
	}

	/** Shows how long ago the list was refreshed; with update the refresh happened now. */
	final void setLastUpdateTime(boolean update) {
		if (update) {
			lastUpdateTime = System.currentTimeMillis();
		}
		if (lastUpdateTime == 0) {
			hot_listview.setLastUpdatedLabel(null);
			return;
		}
		// Whole minutes, cut down: 30000 ms ago gives 0 and the just-now text, 150000 ms ago gives
		// 2.
		long minutes = (System.currentTimeMillis() - lastUpdateTime) / 60000;
		hot_listview.setLastUpdatedLabel(minutes < 1 ? getString(R.string.tw_last_update_just_now)
				: getString(R.string.tw_last_update_minutes, minutes));
	}

	/** At the end of the list the next page is asked for. */
	final void autoLoadMore() {
		ListView listView = hot_listview.getRefreshableView();
		// The footer counts in getCount, so reaching it with nothing pending and at least one
		// whisper shown asks for the next page.
		if (!isLoading && !isLoadAllData && hot_data.size() > 0
				&& listView.getLastVisiblePosition() >= listView.getCount() - 1) {
			isLoading = true;
			lastLinear.post(new LoadLastItemTask(this));
		}
	}

	@Override
	protected void handleIntent(Intent intent) {
		if ("mission_action_hot_timeline".equals(intent.getAction())) {
			isLoading = false;
			aroundRefreshImgs.clearAnimation();
			// Every answer ends the pull, the spin and the loading state before success is
			// checked.
			hot_listview.onRefreshComplete();
			if (MissionUtil.hasException(intent)) {
				Toast.makeText(this, R.string.tw_list_load_failed, Toast.LENGTH_SHORT).show();
				lastItem.setText(R.string.tw_list_item_last_more);
				// Returning here leaves the old rows in place, so a failed reload does not empty
				// the list.
				return;
			}
			ArrayList<WhisperImageBean> data = intent.getParcelableArrayListExtra("data");
			if (reloading) {
				// hot_data is the list handed to the adapter, so it is cleared and the adapter
				// told before the fresh page is appended.
				hot_data.clear();
				hot_adapter.notifyDataSetChanged();
				// The time label is stamped only when a reload succeeds.
				setLastUpdateTime(true);
			}
			hot_adapter.appendItems(data);
			if (data != null && data.size() > 0) {
				WhisperImageBean last = data.get(data.size() - 1);
				lastWid = last.imageId;
				lastimestamp = last.timestamp;
			}
			// A missing hasMore means no further page.
			isLoadAllData = !intent.getBooleanExtra("hasMore", false);
			lastItem.setText(isLoadAllData ? R.string.tw_list_item_last_done : R.string.tw_list_item_last_more);
			lastLinear.post(new ShowLastLinearTask(this));
		} else if ("mission_prize_meitusiyu".equals(intent.getAction()) || "mission_comment_siyu".equals(intent.getAction())) {
			hot_adapter.showResult(hot_listview.getRefreshableView(), intent);
		}
	}

	@Override
	public void onClickTitleLeft(View view) {
		finish();
	}
}
