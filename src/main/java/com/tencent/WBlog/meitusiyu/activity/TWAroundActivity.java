/*
 * Lists whispers near the device. onCreate checks for a network, starts the refresh spin and asks
 * LocationManager for fixes, which go to locationListener; requests leave through app.handleIntent
 * and their answers come back to handleIntent as the mission broadcasts registered in onCreate. A
 * loaded page is appended to the adapter, the last whisper's id becomes the cursor for the next
 * page, and the footer text tells whether more remain. autoLoadMore asks for nothing while
 * isLoading is set.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mapapi.map.LocationManager;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.activity.adapter.AroundListViewAdapter;
import com.tencent.meitusiyu.lbs.LbsPacketBuilder;
import com.tencent.meitusiyu.logic.MissionUtil;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.LbsLocation;

import java.util.ArrayList;

/**
 * Whispers around the device: the first location fix gives the place (degrees x 1e6) whose
 * whispers are loaded, 10 a page, and whose POI list names the place in the title. The footer row,
 * or scrolling to the end, loads the next page.
 */
public class TWAroundActivity extends BaseActivity {

	ListView around_listview;
	AroundListViewAdapter around_adapter;
	private final ArrayList<WhisperImageBean> around_data = new ArrayList<WhisperImageBean>();

	boolean isLocated = false;
	boolean isLoading = false;
	boolean isLoadAllData = false;
	/**
	 * Place of the latest page request, recorded by sendLoadAroundBroadcast in the same degrees x
	 * 1e6 units it sends.
	 */
	long lastLatitude = 0;
	long lastLongittude = 0;
	/**
	 * Paging cursor: imageId of the last whisper received; it stays unchanged after an empty or
	 * failed page.
	 */
	long lastWid = 0;

	TextView lastItem;
	View lastLinear;
	View aroundRefreshImgs;
	Animation anim;
	TextView txtAroundTitle;
	LocationManager locManager;
	/**
	 * Built with this activity; it is the listener handed to requestLocationUpdates in onCreate.
	 */
	private final TWAroundLocationListener locationListener = new TWAroundLocationListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tw_activity_around);
		setTitleName(getString(R.string.tw_title_around));

		aroundRefreshImgs = findViewById(R.id.around_title_refresh);
		anim = AnimationUtils.loadAnimation(this, R.anim.tw_refresh_rotate);
		txtAroundTitle = (TextView) findViewById(R.id.around_title_txt);

		around_listview = (ListView) findViewById(R.id.around_listview);
		around_listview.setOnScrollListener(new TWAroundScrollListener(this));
		lastLinear = getLayoutInflater().inflate(R.layout.tw_list_item_last, null);
		lastItem = (TextView) lastLinear.findViewById(R.id.list_last_item);
		lastItem.setOnClickListener(new TWAroundLoadMoreClickListener(this));
		// Added with isSelectable false, so the footer is no clickable list item and reacts only
		// through lastItem's listener; it still counts in getCount, which autoLoadMore relies on.
		around_listview.addFooterView(lastLinear, null, false);
		around_adapter = new AroundListViewAdapter(this, around_data, app.createImageFetcher(this));
		around_listview.setAdapter(around_adapter);

		IntentFilter filter = new IntentFilter();
		filter.addAction("mission_loadAroundPage");
		filter.addAction("mission_load_poi_list");
		filter.addAction("mission_prize_meitusiyu");
		filter.addAction("mission_comment_siyu");
		RegisterForMission(filter);

		// Posted to the footer view, so it runs later on the UI thread rather than inside
		// onCreate.
		lastLinear.post(new TWAroundBossLogRunnable(this));

		locManager = LocationManager.getInstance();
		// Without a network neither the spin nor the location request starts; the settings dialog
		// shows instead and the list stays empty.
		if (startLoadAction()) {
			aroundRefreshImgs.startAnimation(anim);
			locManager.requestLocationUpdates(locationListener);
			locManager.enableProvider(getApplicationContext());
		}
	}

	/** A load can start only with a network; without one the user is offered the network settings. */
	private boolean startLoadAction() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, hence the null check.
		if (info != null && info.isConnected()) {
			return true;
		}
		new AlertDialog.Builder(this).setMessage(R.string.tw_no_network_msg)
				.setPositiveButton(R.string.tw_no_network_setting, new TWAroundWirelessSettingsListener(this))
				.setNegativeButton(R.string.tw_more_cancel, new TWAroundDismissDialogListener(this)).show();
		return false;
	}

	/** Asks for count whispers around (lat, lng) after the whisper lastWid. */
	final void sendLoadAroundBroadcast(long lat, long lng, long lastWid, int count) {
		// The place is kept before sending, so a later page can be asked for the same spot.
		lastLatitude = lat;
		lastLongittude = lng;
		Intent intent = new Intent("mission_loadAroundPage");
		intent.putExtra("lati", lat);
		intent.putExtra("longti", lng);
		intent.putExtra("lastwid", lastWid);
		intent.putExtra("pageSize", count);
		app.handleIntent(intent);
	}

	/** Asks for the places around the fix. */
	final void requestPOIList(Location location) {
		LbsLocation lbsLocation = new LbsLocation();
		// Degrees scaled by 1e6 and cut to int: latitude 39.9042 becomes 39904200; even 180
		// degrees gives 180000000, inside int range.
		lbsLocation.longitude = (int) (location.getLongitude() * 1000000);
		lbsLocation.latitude = (int) (location.getLatitude() * 1000000);
		lbsLocation.altitude = (int) location.getAltitude();
		lbsLocation.accuracy = (int) location.getAccuracy();
		// Bearing keeps two decimals as hundredths: 90.5 degrees becomes 9050.
		lbsLocation.bearing = (int) (location.getBearing() * 100);
		lbsLocation.speed = (int) location.getSpeed();
		// Fix time goes from milliseconds to whole seconds.
		lbsLocation.time = location.getTime() / 1000;
		LbsPacketBuilder builder = new LbsPacketBuilder();
		builder.setLocation(lbsLocation);
		Intent intent = new Intent("mission_load_poi_list");
		intent.putExtra("lbsData", builder.encode());
		intent.putExtra("radius", 0);
		intent.putExtra("reqNum", 0);
		intent.putExtra("lastPos", false);
		app.handleIntent(intent);
	}

	/** At the end of the list the next page is asked for. */
	final void autoLoadMore() {
		// Fires only with no request pending, more data left and at least one whisper shown; with
		// 10 whispers getCount is 11 (footer included), so the check passes once position 10, the
		// footer, is visible.
		if (!isLoading && !isLoadAllData && around_data.size() > 0
				&& around_listview.getLastVisiblePosition() >= around_listview.getCount() - 1) {
			// Set before the post, so scroll events arriving before the runnable runs cannot queue
			// a second request.
			isLoading = true;
			lastLinear.post(new TWAroundLoadLastRunnable(this));
		}
	}

	@Override
	protected void handleIntent(Intent intent) {
		if ("mission_loadAroundPage".equals(intent.getAction())) {
			// Cleared on success and failure alike, so a new page can be asked for after either.
			isLoading = false;
			aroundRefreshImgs.clearAnimation();
			if (MissionUtil.hasException(intent)) {
				Toast.makeText(this, R.string.tw_list_load_failed, Toast.LENGTH_SHORT).show();
				// A failed page leaves the footer on its more text so it can be tapped again; data
				// and cursor stay as they were.
				lastItem.setText(R.string.tw_list_item_last_more);
				return;
			}
			ArrayList<WhisperImageBean> data = intent.getParcelableArrayListExtra("data");
			around_adapter.appendItems(data);
			if (data != null && data.size() > 0) {
				lastWid = data.get(data.size() - 1).imageId;
			}
			// A reply without hasMore counts as the end of the list.
			isLoadAllData = !intent.getBooleanExtra("hasMore", false);
			lastItem.setText(isLoadAllData ? R.string.tw_list_item_last_done : R.string.tw_list_item_last_more);
			lastLinear.post(new TWAroundShowLastRunnable(this));
		} else if ("mission_load_poi_list".equals(intent.getAction())) {
			// Only ret 0 changes the title; a missing ret reads as -1 and is ignored, as is a null
			// gpsInf.
			if (intent.getIntExtra("ret", -1) == 0) {
				GpsInf gpsInf = (GpsInf) intent.getSerializableExtra("gpsInf");
				if (gpsInf != null) {
					txtAroundTitle.setText(gpsInf.address);
				}
			}
		} else if ("mission_prize_meitusiyu".equals(intent.getAction()) || "mission_comment_siyu".equals(intent.getAction())) {
			// Prize and comment results go to the adapter together with the list view.
			around_adapter.showResult(around_listview, intent);
		}
	}

	@Override
	protected void onDestroy() {
		locManager.disableProvider();
		locManager.clear();
		super.onDestroy();
	}

	@Override
	public void onClickTitleLeft(View view) {
		finish();
	}
}
