/*
 * Dialog for entering a secure code in one of four modes set by Action: verify, create, modify or
 * clear. The constructor loads the prompts, wires the close button and a text watcher to the
 * password field, shows the prompt for the mode, opens the keyboard after 200 ms and registers
 * missionReceiver for the secure-code action. verifyPassword and createPassword send requests
 * through the app host, and their results are awaited on that registered action. closeDialog and
 * clearInput act after a delay on the UI thread.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.app.CommonApplication;
import com.tencent.meitusiyu.R;

public class PassWordDialog extends Dialog {
	/**
	 * newPasswordStep and modifyStep track entry progress, and both start at 1.
	 */
	private final int stateFirst = 0x1; 
	private final int stateSecond = 0x2; 
	
	static String TAG = "PassWordDialog";
	int newPasswordStep = stateFirst;
	String firstPassword = null;
	String secondPassword = null;
	
	/**
	 * Modify mode counts four steps, where the new-password flow counts two.
	 */
	private final int stepOne = 0x1;
	private final int stepTwo = 0x2;
	private final int stepThree = 0X3;
	private final int stepFour = 0X4;
	int modifyStep = stepOne;
	
	String secondNewPassword = null;
	String firstNewPassword = null;
	String pwdCache = null;
	public boolean secureCodeSet = false;

	Context context;
	EditText passwordEdit;
	private ImageView closeButton;
	Bitmap numIcon;
	/**
	 * Created with the fields, before the constructor attaches it to passwordEdit.
	 */
	private TextWatcher textWatcher = new PassWordTextWatcher(this);
	String inputPasswordTip;
	String inputNewPasswordTip;
	String confirmPasswordTip;
	private String tipText4;
	PassWordDialog.Action action;
	TextView tipsText;
	/**
	 * Created with the fields, registered at the end of the constructor and unregistered in
	 * onStop.
	 */
	private BroadcastReceiver missionReceiver = new PassWordResultReceiver(this);
	protected WhisperActivityHost app;

	public enum Action {
		STATE_VERIFY_PASSWORD, STATE_NEW_PASSWORD, STATE_MODIFY_PASSSWORD, STATE_CLEAR_PASSWORD;
	}

	public PassWordDialog(Context context, Action mAction) {
		super(context, R.style.modify_password_dialog);
		this.context = context;
		setContentView(R.layout.tw_dialog_modify_password);
		// Decoded once for each dialog built.
		numIcon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.tw_password_num_icon);

		inputPasswordTip = context.getResources().getString(
				R.string.tw_setting_modify_password_tip1);
		inputNewPasswordTip = context.getResources().getString(
				R.string.tw_setting_modify_password_tip2);
		confirmPasswordTip = context.getResources().getString(
				R.string.tw_setting_modify_password_tip3);
		tipText4 = context.getResources().getString(
				R.string.tw_setting_modify_password_tip4);

		closeButton = ((ImageView) findViewById(R.id.img_close));
		closeButton.setOnClickListener(new PassWordCancelListener(this));
		passwordEdit = ((EditText) findViewById(R.id.et_password));
		passwordEdit.addTextChangedListener(textWatcher);
		tipsText = (TextView) findViewById(R.id.txt_tip);

		app = (WhisperActivityHost) ((CommonApplication) context.getApplicationContext()).getAppInterface();
		action = mAction;
		// updateTip reads tipsText and action, so it must run after both are set.
		updateTip();

		// The keyboard runnable runs on the UI thread after a 200 ms delay.
		this.passwordEdit.postDelayed(new PassWordShowKeyboardRunnable(this), 200L);
		LocalBroadcastManager.getInstance(this.context).registerReceiver(this.missionReceiver,
						new IntentFilter("ACTION_MISSION_SUCEURCODE"));
	}

	/**
	 * The result receiver lives as long as the dialog is up: a dismissed dialog no longer answers
	 * the results of later dialogs.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.missionReceiver);
	}

	final void showToast(String text) {
		Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * action must be non-null, since a switch on null throws NullPointerException. Verify and
	 * clear share the first prompt, new shows the new-password prompt and modify shows tip 4;
	 * confirmPasswordTip is not used here.
	 */
	private void updateTip() {
		switch (action) {
		case STATE_VERIFY_PASSWORD:
			tipsText.setText(inputPasswordTip);
			break;
		case STATE_CLEAR_PASSWORD:
			tipsText.setText(inputPasswordTip);
			break;
		case STATE_NEW_PASSWORD:
			tipsText.setText(inputNewPasswordTip);
			break;
		case STATE_MODIFY_PASSSWORD:
			tipsText.setText(tipText4);
			break;
		}
	}

	/**
	 * Returns at once; the dismiss runnable runs 1000 ms later on the UI thread.
	 */
	final void closeDialog() {
		this.passwordEdit.postDelayed(new PassWordDismissRunnable(this), 1000L);
	}

	/**
	 * Returns at once; the clear runnable runs 800 ms later, before a closeDialog started at the
	 * same moment.
	 */
	final void clearInput() {
		this.passwordEdit.postDelayed(new PassWordClearRunnable(this), 800L);
	}

	final void verifyPassword(String text) {
		Intent intent = new Intent("ACTION_MISSION_SUCEURCODE");
		// cOpType 1 checks the code against the server's and 2 stores it (as SyncSettingsMission
		// does). Both requests go through the app host.
		intent.putExtra("cOpType", 1);
		intent.putExtra("sSecureCode", text);
		// Nothing is returned here. The answer is expected as a broadcast on the action
		// missionReceiver listens for.
		app.handleIntent(intent);
	}

	final void createPassword(String text) {
		// The code is kept here until the server confirms it; only then does it replace the stored one.
		pwdCache = text;
		Intent intent = new Intent("ACTION_MISSION_SUCEURCODE");
		intent.putExtra("cOpType", 2);
		intent.putExtra("sSecureCode", text);
		app.handleIntent(intent);
	}
}
