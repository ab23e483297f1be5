package com.tencent.WBlog.meitusiyu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.meitusiyu.R;

class NickNameSaveListener implements android.view.View.OnClickListener {
	final TWChatActivity activity;
	final EditText editText;
	NickNameSaveListener(TWChatActivity act, EditText text) {
		super();
		this.activity = act;
		this.editText = text;
	}

	@Override
	public void onClick(View v) {

		String nickname = editText.getText().toString();
		// An empty name, or one that fails the activity's nickname pattern, shows a tip and sends
		// nothing.
		if (nickname == null || nickname.length() <= 0 || !activity.nickNamePattern.matcher(nickname).matches()) {
			Toast.makeText(activity, activity.getString(R.string.tw_setting_modifynick_tips), 0).show();
			return;
		}
		Intent actionSynnickName = new Intent("mission_sync_settings");
		actionSynnickName.putExtra("user", activity.app.getAccountMgr().userId);
		actionSynnickName.putExtra("nickname", nickname);
		actionSynnickName.putExtra("sex", (byte) activity.app.getAccountMgr().sex);
		// The flow setting is sent as a byte, 1 or 0.
		actionSynnickName.putExtra("flow",activity.app.getAccountSettings().trafficMode ? (byte) 1 : (byte) 0);
		// The local user name changes before the sync mission is sent, without waiting for its
		// result.
		activity.app.getAccountMgr().userName = nickname;
		activity.app.handleIntent(actionSynnickName);

	}
}
