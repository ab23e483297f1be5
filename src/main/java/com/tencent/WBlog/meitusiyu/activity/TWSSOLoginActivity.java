/*
 * Login screen that offers QQ and WeChat login. onCreate creates and registers a WeChat API
 * object, builds the terms tip with a tappable link, and hands click listeners a reference to this
 * activity. It then reads where to go after login and runs initVal, which creates the
 * SsoLoginManager, the message handler and the progress dialog. Login results that come back
 * through onActivityResult are forwarded to the manager. onDestroy removes the handler from the
 * manager.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.meitusiyu.login.SsoLoginManager;
import com.tencent.meitusiyu.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class TWSSOLoginActivity extends BaseActivity {
	private View qqlogin;
	private View wxlogin;
	private TextView cancel;
	private TextView tips;
	IWXAPI mWXApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The same id string goes to createWXAPI and registerApp, and the API object exists before
		// any login listener is attached.
		mWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID",
				true);
		mWXApi.registerApp("YOUR_WX_APP_ID");
		
		setContentView(R.layout.tw_activity_ssologin);
		qqlogin = findViewById(R.id.tw_sso_qq_root);
		wxlogin = findViewById(R.id.tw_sso_wx_root);
		cancel = (TextView) findViewById(R.id.tw_sso_cancel);
		tips = (TextView) findViewById(R.id.tw_sso_tips);
		SpannableString s = new SpannableString(getResources().getString(
				R.string.sso_activity_tips));
		URLSpan urlSpan = new URLSpan(
				"http://protocol.example/terms");
		// Both spans cover characters 39 to 48 of the tips string, with end index 49 exclusive.
		// The string resource must be at least 49 characters long, or setSpan throws
		// IndexOutOfBoundsException.
		s.setSpan(urlSpan, 39, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF079EE2);
		s.setSpan(colorSpan, 39, 49, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tips.setText(s);
		// Without LinkMovementMethod the URLSpan would be coloured but would not react to taps.
		tips.setMovementMethod(LinkMovementMethod.getInstance());
		qqlogin.setOnClickListener(new QqLoginClickListener(this));
		wxlogin.setOnClickListener(new WxLoginClickListener(this));
		cancel.setOnClickListener(new FinishClickListener(this));
		// Where the login wall (BaseActivity.needJumpSSOLogin) sent the user from, and with what.
		jump = (Class) getIntent().getSerializableExtra("jump");
		jumpData = getIntent().getBundleExtra("jumpdata");
		// This runs last, so loginManager, uiHandler and loadingBar are still null if anything
		// before it throws; the dialog methods guard against that.
		initVal();
	}

	private Class jump;
	private Bundle jumpData;

	/**
	 * After login the user goes on to the screen the login wall stood before, with its extras.
	 */
	final void goOnToJump() {
		// With no "jump" extra nothing is started, and what happens to this screen is left to the
		// caller.
		if (jump != null) {
			Intent intent = new Intent(this, jump);
			if (jumpData != null) {
				intent.putExtras(jumpData);
			}
			startActivity(intent);
		}
	}

	SsoLoginManager loginManager = null;
	Handler uiHandler = null;

	private void initVal() {
		loginManager = SsoLoginManager.init(this);
		initHandler();
		initLoadingBar();
	}

	private ProgressDialog loadingBar = null;

	private void initLoadingBar() {
		loadingBar = new ProgressDialog(this);
		loadingBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		String message = getResources().getString(R.string.auth_login_loading);
		loadingBar.setMessage(message);
		loadingBar.setIndeterminate(false);
		loadingBar.setCancelable(false);
		loadingBar.setCanceledOnTouchOutside(false);
	}

	/**
	 * Does nothing before initLoadingBar has run, and shows the dialog only when it is not already
	 * showing; hideLoadingBar mirrors this.
	 */
	final void showLoadingBar() {
		if (loadingBar == null) {
			return;
		}
		if (!loadingBar.isShowing()) {
			loadingBar.show();
		}
	}

	final void hideLoadingBar() {
		if (loadingBar == null) {
			return;
		}
		if (loadingBar.isShowing()) {
			loadingBar.cancel();
		}
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		// onDestroy passes this same object to loginManager.removeListener, so the field must keep
		// pointing to the handler created here.
		uiHandler = new LoginMessageHandler(this);
	}

	private Toast toast = null;

	final void toast(String ctx) {
		// A pending toast is cancelled before a new one is made, so quick messages replace each
		// other instead of queueing.
		if (toast == null) {
			toast = Toast.makeText(getApplicationContext(), ctx,
					Toast.LENGTH_SHORT);
		} else {
			toast.cancel();
			toast = Toast.makeText(getApplicationContext(), ctx,
					Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from the QQ or WeChat apps arrive here and need loginManager, which initVal set
		// up in onCreate.
		loginManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		loginManager.removeListener(uiHandler);
	}

	@Override
	public void finish() {
		super.finish();
		// The exit animation runs on every finish, including the cancel path.
		overridePendingTransition(0, R.anim.share_menu_out);
	}
}
