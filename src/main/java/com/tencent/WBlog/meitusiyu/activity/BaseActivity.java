/*
 * Base for the app's activities. In onCreate it fetches the shared app host, leaves when external
 * storage is not mounted, registers a local broadcast receiver for the total-exit action and reads
 * the push-start flag from the launch intent. onPause and onResume keep the host's in-front flag
 * and front time current, and onDestroy unregisters the receiver. Subclasses add actions through
 * RegisterForMission, fill the title bar with the setTitle helpers, override the empty click and
 * handleIntent hooks, and call needJumpSSOLogin before screens that need a login.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.app.CommonApplication;
import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.util.NotificationUtils;

@SuppressLint("NewApi")
public class BaseActivity extends FragmentActivity {
	/**
	 * Set in onCreate. The lifecycle methods and needJumpSSOLogin use it, so they rely on onCreate
	 * having run first.
	 */
	protected WhisperActivityHost app;
	/**
	 * True only when the launch intent carries the byte extra "push" equal to 5. A missing extra
	 * reads as -1 and leaves it false.
	 */
	protected boolean isPushStart = false;

	/**
	 * One receiver serves every filter passed to RegisterForMission, so a single removal in
	 * onDestroy covers all of them.
	 */
	protected BroadcastReceiver receiver = new BaseActivityReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The cast needs the application to be a CommonApplication whose app interface is a
		// WhisperActivityHost; anything else throws ClassCastException here.
		app = (WhisperActivityHost) ((CommonApplication) getApplicationContext()).getAppInterface();

		String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            Toast.makeText(getApplicationContext(), 
            		getResources().getString(R.string.meitu_cant_available_noexternal), Toast.LENGTH_SHORT).show();
            
            // Pauses the UI thread for 500 ms before finish(). An interruption is only logged, and
            // finish() still runs.
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Logger.error("Receiver Unmounted media broadcast sleep exception... ", e);
            }
            // finish() only schedules the close, so the rest of onCreate below still runs.
            finish();
        }
		
		IntentFilter filter = new IntentFilter();
		// Every subclass gets this exit action, in addition to the actions it registers itself.
		filter.addAction("mission_total_exit");
		RegisterForMission(filter);

		Intent intent = getIntent();
		if (intent != null) {
			byte type = intent.getByteExtra("push", (byte) -1);
			isPushStart = (type == 5);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// The in-front flag goes false here and back to true in onAppBackInfront.
		app.setInFront(false);

		// 上报应用使用情况
		Intent remind = new Intent("ACTION_MISSION_REPORT_APP_USAGE");
		// Sent on every pause of any subclass, including moves between screens.
		app.handleIntent(remind);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// While the app is already in front, the return-to-front work is skipped.
		if(!app.isInFront()){
			onAppBackInfront();
		}
	}

	/**
	 * Overrides should call super. Otherwise the in-front flag stays false and every later
	 * onResume repeats this work.
	 */
	protected void onAppBackInfront() {
		app.setFrontTime(System.currentTimeMillis());
		app.setInFront(true);
		NotificationUtils.cancelAllPostNotifications(this);
	}

	@Override
	protected void onDestroy() {
		// The receiver is removed before super.onDestroy(). LocalBroadcastManager drops all of its
		// filters at once, so the several RegisterForMission calls need only this one removal.
		LocalBroadcastManager.getInstance(BaseActivity.this).unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * 处理intent 如果需要额外事件处理 重载此函数处理
	 * 
	 * @param intent
	 *            收到广播事件
	 */
	protected void handleIntent(Intent intent) {
	}

	/**
	 * 用来注册广播接收器
	 * 
	 * @param filter
	 *            广播过滤点
	 */
	protected final void RegisterForMission(IntentFilter filter) {
		// Registering the same receiver again adds another filter and does not replace the earlier
		// ones.
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
	}

	/**
	 * In a layout without txt_title, nothing changes and only a warning is logged.
	 */
	protected void setTitleName(String tag) {
		TextView tw_title_txt = (TextView) findViewById(R.id.txt_title);
		if (tw_title_txt != null) {
			tw_title_txt.setText(tag);
			tw_title_txt.setVisibility(View.VISIBLE);
		} else {
			Logger.warn("maybe you didnot include res/layout/tw_layout_title.xml!");
		}
	}

	/**
	 * Shows the left image, then hides and blanks the left text. Both views must exist, or only a
	 * warning is logged; setTitleLeftText is the mirror case.
	 */
	protected void setTitleLeftImage(Drawable bitmap) {
		ImageView tw_title_img_left = (ImageView) findViewById(R.id.img_title_left);
		TextView tw_title_txt_left = (TextView) findViewById(R.id.txt_title_left);
		if ((tw_title_txt_left != null) && (tw_title_img_left != null)) {
			tw_title_txt_left.setVisibility(View.GONE);
			tw_title_img_left.setVisibility(View.VISIBLE);
			tw_title_txt_left.setText("");
			tw_title_img_left.setBackground(bitmap);
		} else {
			Logger.warn("maybe you didnot include res/layout/tw_layout_title.xml!");
		}
	}

	protected void setTitleLeftText(String tag) {
		ImageView tw_title_img_left = (ImageView) findViewById(R.id.img_title_left);
		TextView tw_title_txt_left = (TextView) findViewById(R.id.txt_title_left);
		if ((tw_title_txt_left != null) && (tw_title_img_left != null)) {
			tw_title_txt_left.setVisibility(View.VISIBLE);
			tw_title_img_left.setVisibility(View.GONE);
			tw_title_txt_left.setText((String) tag);
		} else {
			Logger.warn("maybe you didnot include res/layout/tw_layout_title.xml!");
		}
	}

	/**
	 * setCompoundDrawables draws at the bounds already set on the drawable, so callers must call
	 * setBounds first. The text is blanked so only the image shows.
	 */
	protected void setTitleRightImage(Drawable bitmap) {
		TextView tw_title_txt_right = (TextView) findViewById(R.id.txt_title_right);
		if (tw_title_txt_right != null) {
			tw_title_txt_right.setText("");
			tw_title_txt_right.setCompoundDrawables(bitmap, null, null, null);
			tw_title_txt_right.setVisibility(View.VISIBLE);
		} else {
			Logger.warn("maybe you didnot include res/layout/tw_layout_title.xml!");
		}
	}

	/**
	 * The right slot is one TextView for both text and image. This does not clear a drawable set
	 * earlier by setTitleRightImage.
	 */
	protected void setTitleRightText(String tag) {
		TextView tw_title_txt_right = (TextView) findViewById(R.id.txt_title_right);
		if (tw_title_txt_right != null) {
			tw_title_txt_right.setText((String) tag);
			tw_title_txt_right.setVisibility(View.VISIBLE);
		} else {
			Logger.warn("maybe you didnot include res/layout/tw_layout_title.xml!");
		}
	}

	/**
	 * Empty click hooks for the title bar; subclasses override the ones they use.
	 */
	public void onClickTitleLeft(View view) {
	}

	public void onClickTitle(View view){
		
	}

	public void onClickTitleRight(View view) {
	}

	/**
	 * Returns true after opening TWSSOLoginActivity when the account's loginType is 0, and the
	 * caller should then skip its own navigation. Otherwise it returns false and does nothing.
	 */
	protected boolean needJumpSSOLogin(Class forward) {
		boolean result = false;
		if (app.getAccountMgr().loginType == 0) {
			Intent intent = new Intent(this.getApplicationContext(), TWSSOLoginActivity.class);
			intent.putExtra("jump", forward);
			// 如果没有绑定，继续设置跳转
			// 转移现有的intent Party到即将跳转的intent中
			intent.putExtra("jumpdata", getIntent().getExtras());
			this.startActivity(intent);
			// Only the enter animation is set; 0 means no exit animation.
			this.overridePendingTransition(R.anim.share_menu_enter, 0);
			result = true;
		}
		return result;
	}
}
