/*
 * Invite code screen. If no code is stored, it adds a "确认" title button, focuses the input and
 * shows the keyboard after one second through ShowInputRunnable. If a code is stored, the field is
 * made unfocusable, shows that code and gets a different description. Confirming sends
 * "mission_send_invitecode" with the user id and code through app.handleIntent, shows a progress
 * notification and closes the screen without waiting for a reply.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.util.NotificationUtils;

public class TWSendInviteCodeActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.tw_activity_send_invite_code);
		this.setTitleName(getResources().getString(
				R.string.tw_send_invite_tip_title));
		this.setTitleLeftText(getResources().getString(
				R.string.tw_setting_cancel));
		input = (EditText) findViewById(R.id.tw_send_invitecode_editxt);
		// The stored code alone chooses between entry mode and display mode.
		if (TextUtils.isEmpty(app.getAccountSettings().inviteCode)) {
			this.setTitleRightText("确认");
			input.setFocusable(true);
			input.setFocusableInTouchMode(true);
			input.requestFocus();
			input.postDelayed(new ShowInputRunnable(this), 1000);
		} else {
			input.setFocusable(false);
			input.setText(app.getAccountSettings().inviteCode);
			((TextView) findViewById(R.id.tw_send_invitecode_desc))
					.setText(getResources().getString(
							R.string.tw_send_invite_tip_after));
		}
	}

	@Override
	protected void handleIntent(Intent intent) {
		super.handleIntent(intent);
	}

	EditText input;

	@Override
	public void onClickTitleLeft(View btn) {
		super.onClickTitleLeft(btn);
		finish();
	}

	@Override
	public void onClickTitleRight(View btn) {
		super.onClickTitleRight(btn);
		String code = input.getText().toString();
		// A code of only spaces is rejected with a centred toast, but a valid code is sent
		// untrimmed.
		if (code == null || "".equals(code.trim())) {
			Toast toastShow = Toast.makeText(this, "请输入邀请码",
					Toast.LENGTH_SHORT);
			toastShow.setGravity(Gravity.CENTER, 0, 0);
			toastShow.show();
			return;
		}
		Intent intent = new Intent("mission_send_invitecode");
		intent.putExtra("user", app.getAccountMgr().userId);
		intent.putExtra("invitecode", code);
		app.handleIntent(intent);
		// Progress is shown in a notification because the screen finishes at once; this activity
		// never sees the result.
		NotificationUtils.showInvitePostProgress(this, true, false, "正在提交邀请码...");
		finish();
	}
}
