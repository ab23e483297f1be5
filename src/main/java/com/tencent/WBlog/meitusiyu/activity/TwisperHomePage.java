package com.tencent.WBlog.meitusiyu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.common.util.ConfigUtil;
import com.tencent.common.util.Logger;
import com.tencent.gallerymanager.gallery.app.imp.Gallery;
import com.tencent.gallerymanager.gallery.app.imp.GalleryActivityProxy;
import com.tencent.gallerymanager.gallery.ui.GalleryMessageLooper;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.activity.view.CardFlipView;
import com.tencent.meitusiyu.activity.view.FlipListener;
import com.tencent.meitusiyu.data.ImagePreloader;
import com.tencent.meitusiyu.data.TipsManager;
import com.tencent.meitusiyu.logic.MissionContext;
import com.tencent.meitusiyu.logic.MissionUtil;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;
import com.tencent.meitusiyu.logreport.BossLog;

import java.util.ArrayList;

/**
 * Home screen hosting the card-flip feed. It reacts to the mission broadcasts registered in
 * onCreate and keeps the unread badge and the "my whispers" entry current.
 */
public class TwisperHomePage extends GalleryActivityProxy implements android.view.View.OnClickListener, FlipListener {
	private static final int MSG_SENSOR_SHAKE = 1;
	private ImagePreloader mDataAdapter;
	CardFlipView mHomeView;
	float[] gravity = { 0, 0, 0 };
	int mAcceFilterTime = 0;
	private static final int FILTER_TIME = 5;
	float[] linear_acceleration = new float[3];
	private View mMyTwisperView;
	private View mPostTwisperView;
	private View mAroundView;

	private View mTwisperMsg;
	private int mSlideCount = 0;
	private Uri mRequestUri;
	Handler mHandler = new HomeHandler(this);
	private static final int REQUEST_CODE_PHOTO_SELECT = 101;
	private static final int REQUEST_CODE_PHOTO_SEARCH = 102;
	private static final int REQUEST_CODE_PICTURE = 100;
	private Handler mMainHandler;
	private SensorManager mSensorManager;
	private FrameLayout mMoreLayout;
	private TextView mUnReadCounter;
	private View mLocationView;
	private SensorEventListener mSensorEventListener = new ShakeSensorListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tw_home_page_opengl);

		mAroundView = findViewById(R.id.home_title_around);
		mMyTwisperView = findViewById(R.id.home_around_secret);
		mMyTwisperView.setOnClickListener(this);
		mPostTwisperView = findViewById(R.id.home_around_post);
		mPostTwisperView.setOnClickListener(this);
		mTwisperMsg = findViewById(R.id.home_around_message);
		mTwisperMsg.setOnClickListener(this);
		mUnReadCounter = (TextView) findViewById(R.id.txt_total_unread);

		// The preloader is built before CardFlipView, which takes it as its data source. Its
		// callbacks arrive on mHandler.
		mDataAdapter = new ImagePreloader(mAbsGallery, mHandler);
		mHomeView = new CardFlipView(mAbsGallery, mDataAdapter);
		mHomeView.setListener(this);
		
		mMoreLayout = (FrameLayout) findViewById(R.id.tw_item_op_more);
		mMoreLayout.findViewById(R.id.home_more_action_chat_layout).setOnClickListener(this);
		mMoreLayout.findViewById(R.id.home_more_action_report_layout).setOnClickListener(this);
		mMoreLayout.findViewById(R.id.home_more_action_cancel).setOnClickListener(this);
		findViewById(R.id.home_title_setting).setOnClickListener(this);
		// The view is attached to the gallery message looper; onResume and onPause lock that same
		// looper around resume and pause.
		mAbsGallery.getMessageLooper().attach(mHomeView);
		
		// Every action that handleIntent branches on is added to this filter, so adding a branch
		// there also needs an entry here.
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("mission_loadHomePage");
		localIntentFilter.addAction("mission_comment_siyu");

		localIntentFilter.addAction("mission_post_meitusiyu");

		localIntentFilter.addAction("mission_delete_meitusiyu");
		
		localIntentFilter.addAction("mission_prize_meitusiyu");
		localIntentFilter.addAction("mission_read_chat_dynamic_unread_num");
		localIntentFilter.addAction("action_read_chat_dynamic_unread_num");
		localIntentFilter.addAction("mission_total_exit");
		localIntentFilter.addAction("mission_action_check_update");
		localIntentFilter.addAction("mission_exit_message_page");
		RegisterForMission(localIntentFilter);
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		
		// request an update check unless the last one is within 7 days
		if (!ConfigUtil.isWithinDays(this.app.getAccountSettings().lastUpdateTime, 7)) {
			// The result comes back as "mission_action_check_update" and is handled in
			// handleIntent.
			Intent localIntent = new Intent("mission_action_check_update");
			localIntent.putExtra("checkType", 1);
			this.app.handleIntent(localIntent);
		}
		
		// Cleared again in onDestroy.
		app.setHomePageShowing(true);
		
		// Runs off the UI thread.
		new Thread(new TwisperPushLogRunnable(this)).start();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}

	/**
	 * Sends a registration mission with the user's uin and name. Sex is narrowed to a byte for
	 * "cSex".
	 */
	void register() {
		Intent localIntent;
		localIntent = new Intent("mission_register");
		localIntent.putExtra("ddwUin", app.getAccountMgr().uin);
		localIntent.putExtra("userName", app.getAccountMgr().userName);
		localIntent.putExtra("cSex", (byte) app.getAccountMgr().sex);
		app.handleIntent(localIntent);
	}

	@Override
	protected void handleIntent(final Intent intent) {
		String action = intent.getAction();
		if (action.equals("mission_loadHomePage")) {
			// On failure the feed is emptied and the error view shown. A successful but empty or
			// missing list only logs and keeps the cards already shown.
			if (MissionUtil.hasException(intent)) {
				mDataAdapter.clearAll();
				mHomeView.reset();
				mHomeView.refresh();
				showErrorView();
			} else {
				ArrayList<WhisperImageBean> sMeitusiyuList = intent.getParcelableArrayListExtra("data");
				intent.getBooleanExtra("hasMore", false);
				if (sMeitusiyuList != null && sMeitusiyuList.size() > 0) {
					mDataAdapter.addItems(sMeitusiyuList);
				}else{
					Logger.log("MeitusiyuHomePage Load INVALID timeline ...");
				}
			}
		} else if (action.equals("mission_comment_siyu")) {
			long wid = intent.getExtras().getLong("wid");
			int ret = intent.getExtras().getInt("ret");
			// Only ret 0 counts as success here and in the post branch.
			if (ret == 0) {
				mDataAdapter.incrementHits(wid);
			}
		} else if (action.equals("mission_prize_meitusiyu")) {
			long wid = intent.getExtras().getLong("wid");
			boolean isPrize = intent.getExtras().getBoolean("prize");
			boolean success = intent.getExtras().getBoolean("isOk");
			// The card's prize state changes only when the server confirmed the change.
			if (success) {
				mDataAdapter.updateItemState(wid, isPrize);
			}
			
		} else if (action.equals("mission_post_meitusiyu")) {
			int ret = intent.getExtras().getInt("ret");
			// The safe-code tip shows at most once. It is marked shown before display, so later
			// successful posts skip it.
			if (ret == 0 && !TipsManager.getInstance().isTipShown("safe_code_show")) {
				TipsManager.getInstance().markTipShown("safe_code_show");
				showSafeCodeTips();
			}
			// The entry is selected only while the store holds at least one whisper for the
			// current user. This is recomputed after every post result, including failed ones.
			if (((MissionContext) app).getWhisperStore().countPublished(((MissionContext) app).getAccountMgr().userId) > 0) {
				mMyTwisperView.setSelected(true);
			} else {
				mMyTwisperView.setSelected(false);
			}
			
		} else if (action.equals("mission_delete_meitusiyu")) {
			boolean deleted = intent.getExtras().getBoolean("success");
			long tid = intent.getExtras().getLong("wid");
			int type = intent.getExtras().getInt("siyuType");
			// Only a successful delete of siyuType 18 removes the card. Other types leave the feed
			// unchanged.
			if (deleted && type == 18) {
				mDataAdapter.removeItem(tid);
			}
		} else if (action.equals("action_read_chat_dynamic_unread_num")) {
			// This only issues a new request. The count arrives later as
			// "mission_read_chat_dynamic_unread_num".
			toGetUnreadNum();
		} else if (action.equals("mission_read_chat_dynamic_unread_num")) {
			String counter = intent.getStringExtra("counter");
			// A null or empty counter hides the badge instead of showing a blank one.
			if (TextUtils.isEmpty(counter)) {
				mUnReadCounter.setVisibility(View.GONE);
			} else {
				mUnReadCounter.setVisibility(View.VISIBLE);
				mUnReadCounter.setText(counter);
			}
		} else if ("mission_action_check_update".equals(intent.getAction())) {
			int num = intent.getIntExtra("ret", 0);
			// Both 0 and -1 reset updateState to 0. Any other value opens the update screen and
			// records state 2.
			if ((num == 0) || (num == -1)) {
				this.app.getAccountSettings().updateStatus = 0;
			} else {
				Intent localIntent_1 = new Intent(getApplicationContext(), TWUpdateActivity.class);
				localIntent_1.putExtra("_op", 2);
				localIntent_1.addFlags(335544320);
				getApplicationContext().startActivity(localIntent_1);
				
				this.app.getAccountSettings().updateStatus = 2;
			}
		}
	}
	@Override
	public void onBackPressed() {
		// The reported time runs from the app's start time, not from when this page opened.
		app.pause();
		long time = System.currentTimeMillis() - app.getFrontTime();
		app.reportUseTime(app.getAccountMgr().uin, time);
		finish();
	}

	@Override
	protected void onResume() {
		GalleryMessageLooper looper = mAbsGallery.getMessageLooper();
		// The adapter resumes before the view and before super.onResume.
		mDataAdapter.resume();
		// resume the view while the looper is locked
		looper.lockRenderThread();
		try {
			mHomeView.resume();
		} finally {
			looper.unlockRenderThread();
		}
		super.onResume();
		// A user with loginState 0 never gets the selected state, whatever the store holds.
		if (app.getAccountMgr().loginType != 0) {
			if (((MissionContext) app).getWhisperStore().countPublished(((MissionContext) app).getAccountMgr().userId) > 0) {
				mMyTwisperView.setSelected(true);
			} else {
				mMyTwisperView.setSelected(false);
			}
		} else {
			mMyTwisperView.setSelected(false);
		}
		// The unread badge is refreshed on every return to the page.
		toGetUnreadNum();
		// Shakes reach mHandler while the page is shown.
		mSensorManager.registerListener(mSensorEventListener,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
		// Hides an error view left over from a failed load.
		this.findViewById(R.id.tw_error_refresh).setVisibility(View.GONE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		GalleryMessageLooper looper = mAbsGallery.getMessageLooper();
		// Same locking as onResume. The unlock sits in finally, so an exception in pause cannot
		// leave the looper locked.
		mDataAdapter.pause();
		looper.lockRenderThread();
		try {
			mHomeView.pause();
		} finally {
			looper.unlockRenderThread();
		}
		mSensorManager.unregisterListener(mSensorEventListener);
		// Tip and error views are hidden so they do not reappear on return.
		findViewById(R.id.code_tips).setVisibility(View.GONE);
		findViewById(R.id.tw_error_refresh).setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		app.setHomePageShowing(false);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Opens TWWritePhotoSelectActivity, not a dialog.
	 */
	public void showSelectDialog() {
		Intent intent = new Intent(TwisperHomePage.this,TWWritePhotoSelectActivity.class);
		startActivity(intent);
	}
	
	@Override
	public void showFlipTips(){
		runOnUiThread(new FlipTipsShower(this));
	}

	public void showSafeCodeTips() {
		runOnUiThread(new CodeTipsShower(this));
	}

	public void showHandShakeTips() {
		runOnUiThread(new ShakeHandsTipsShower(this));
	}
	
	public void showErrorView() {
		runOnUiThread(new ErrorRefreshShower(TwisperHomePage.this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.home_around_secret) {
			// The secret and post entries proceed only when needJumpSSOLogin returns false. The
			// message entry has no such check.
			if (!needJumpSSOLogin(TwisperHomePage.class)) {
				Intent intent = new Intent(v.getContext(), Gallery.class);
				v.getContext().startActivity(intent);
			}
		} else if (v.getId() == R.id.home_around_message) {
			Intent intent = new Intent(v.getContext(), TWMessageActivity.class);
			v.getContext().startActivity(intent);
		} else if (v.getId() == R.id.home_around_post) {
			if (!needJumpSSOLogin(TwisperHomePage.class)) {
				showSelectDialog();
                // The post tap is reported only after the selection screen is started.
                BossLog item = new BossLog();
                item.op = 1101;
                app.getLogReporter().addLog(item);
			}
		}else if (v.getId() == R.id.home_more_action_chat_layout) {
			
		}else if (v.getId() == R.id.home_more_action_report_layout) {
			
		}else if (v.getId() == R.id.home_more_action_cancel) {
			
		}else if (v.getId() == R.id.home_title_setting) {
			startActivity(new Intent(this, TWSettingActivity.class));
		}
	}
	
	/**
	 * The View parameter gives these methods the signature android:onClick requires.
	 */
	public void jumpToAround(View v){
		Intent intent = new Intent(TwisperHomePage.this,TWAroundActivity.class);
		startActivity(intent);
	}
	public void jumpToHotTimeline(View v){
		Intent intent = new Intent(this, TWHotWisperActivity.class);
		startActivity(intent);
	}
	@Override
	public void onItemClickMore(WhisperImageBean item) {
		Intent localIntent = new Intent(this,TWImgItemMoreActivity.class);
		localIntent.putExtra("data", item);
		startActivity(localIntent);
		// 0 leaves the exit transition without an animation.
		overridePendingTransition(R.anim.share_menu_enter, 0);
	}
	
	private void toGetUnreadNum() {
		// The reply carries the same action and updates the badge in handleIntent.
		Intent localIntent = new Intent("mission_read_chat_dynamic_unread_num");
		localIntent.putExtra("unread_type", 0);
		this.app.handleIntent(localIntent);
	}
}
