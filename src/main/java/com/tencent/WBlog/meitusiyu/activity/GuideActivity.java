/*
 * Launch screen. onCreate first registers for registration results. It then either asks the host
 * to register with uin 0, when the stored credentials are missing or too short, or starts a
 * background socket request. A returning user sees the splash logo, and mGotoRunnable is posted to
 * run after one second; a first run shows the slogan and a Go button that leads to gotoHomePage. A
 * VIEW intent whose URI carries a numeric id opens that item's detail page in a fresh task, and a
 * failed registration turns the Go button into a retry button.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.gallerymanager.gallery.common.Downloader;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.logic.MissionUtil;
import com.tencent.meitusiyu.socket.SocketConnectCommunicator;

public class GuideActivity extends BaseActivity {
	boolean mGotoUpdate = false;
	boolean mGotoHomePage = false;

	/**
	 * Posted on the logo for the timed move to the home page. gotoDetailPage removes it so it
	 * cannot fire after the detail page opens.
	 */
	Runnable mGotoRunnable = new GuideHomeTimeoutTask(this);

	/**
	 * The do/while(false) exists only so that break can leave early, and any break leaves ret
	 * false. Example: id=42 opens detail 42 and returns true, while id=abc or a missing id returns
	 * false.
	 */
	private boolean parseIntent() {
		Intent intent = getIntent();
		boolean ret = false;
		do {
			if (Intent.ACTION_VIEW.equals(intent.getAction())) {
				Uri openUri = intent.getData();
				if (openUri == null)
					break;

				String id = openUri.getQueryParameter("id");
				if (id != null && !id.equals("")) {
					long siyuId;
					try {
						siyuId = Long.parseLong(id);
					} catch (NumberFormatException e) {
						break;
					}
					gotoDetailPage(siyuId);
					finish();
					ret = true;
					break;
				}
			}
		} while (false);

		return ret;
	}

	private void gotoDetailPage(long siyuId) {
		final View logo = findViewById(R.id.icon);
		logo.removeCallbacks(mGotoRunnable);
		Intent intent = new Intent(this, TWDetailActivity.class);
		// NEW_TASK with CLEAR_TASK leaves the detail page as the only activity in the task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("fromBrowser", true);
		intent.putExtra("siyuId", siyuId);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tw_activity_guide);

		app.stop();

		IntentFilter filter = new IntentFilter();
		filter.addAction("mission_register");
		RegisterForMission(filter);

		final boolean launchedBefore = app.isWelcomeShown();

		SocketConnectCommunicator.getInstance().setContext(getApplicationContext());
		// Credentials count as missing when a2Key or the ticket is null, when either is at most
		// one byte long, or when uin is 0.
		if ((app.getAccountMgr().a2Key == null) || (app.getAccountMgr().loginTicket == null)
				|| (app.getAccountMgr().a2Key.length <= 1) || (app.getAccountMgr().loginTicket.value.length <= 1)
				|| (app.getAccountMgr().uin == 0)) {
			Intent remind = new Intent("mission_register");
			remind.putExtra("ddwUin", 0L);
			remind.putExtra("userName", app.getAccountMgr().userName);
			remind.putExtra("cSex", (byte) app.getAccountMgr().sex);
			app.handleIntent(remind);
		} else {
			new Thread(new GuideSocketRequestTask(this)).start();
		}

		final ImageView logo = (ImageView) findViewById(R.id.icon);

		if (launchedBefore) {
			logo.setImageResource(R.drawable.logo_splash);
			findViewById(R.id.imgGo).setVisibility(View.GONE);
			// Only returning users get the timed move; first-run users must press Go.
			logo.postDelayed(mGotoRunnable, 1000L);
		} else {
			// 新版本第一次执行
			Downloader.init(this);
			app.setWelcomeShown();
			logo.setImageResource(R.drawable.logo_slogan_first_run);
			findViewById(R.id.imgGo).setVisibility(View.VISIBLE);
		}

		findViewById(R.id.splash_bg_layout).setLongClickable(true);
		try {
			// An OutOfMemoryError while loading the background is swallowed, and the layout keeps
			// its default background.
			findViewById(R.id.splash_bg_layout).setBackgroundResource(com.tencent.qqdemo.R.drawable.mini_qqmusic_favorite_item);
		} catch (java.lang.OutOfMemoryError e) {

		}

		findViewById(R.id.splash_bg_layout).setOnClickListener(new GuideClickListener(this, logo));

		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("mission_total_exit");
		RegisterForMission(filter1);
		new Thread(new PushBossLogRunnable(this)).start();
		Intent remind1 = new Intent("mission_report_boss");
		app.handleIntent(remind1);
		MissionUtil.sendLocalBroadcast(new Intent("mission_exit_message_page"));
		// Runs last, so all the work above is already done when a deep link finishes this
		// activity.
		if (parseIntent()) {
			return;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// When mGotoHomePage is set, coming back to this screen runs the home navigation at once.
		if (mGotoHomePage) {
			mGotoRunnable.run();
		}
	}

	public void gotoHomePage() {
		app.setFrontTime(System.currentTimeMillis());
		startActivity(new Intent(this, TwisperHomePage.class));
		finish();
	}

	public void go(View view) {
		gotoHomePage();
	}

	@Override
	protected void handleIntent(Intent intent) {
		super.handleIntent(intent);
		if ("mission_register".equals(intent.getAction())) {
			int result = intent.getIntExtra("ret", -1);
			// ret 0 or 1 counts as success. A missing ret reads as -1 and, like any other value,
			// shows the retry button.
			if ((result == 0) || (result == 1)) {
				app.setUseTime(app.getAccountMgr().uin, 0L);
				app.setWelcomeShown();

				return;
			}

			ImageView view = (ImageView) findViewById(R.id.imgGo);
			view.setImageResource(R.drawable.tw_btn_guide_retry_selector);
			view.setClickable(true);
		}
	}
}
