package com.tencent.WBlog.meitusiyu.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.meitusiyu.R;

public class TWNickNameActivity extends BaseActivity
{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tw_activity_nickname);
		etNickName = (EditText)findViewById(R.id.tw_et_nickname);
		etNickName.setFocusable(true);
		// Runs the keyboard task one second after creation, on the UI thread through the view's
		// handler.
		etNickName.postDelayed(new NickNameKeyboardTask(this), 1000);
		// The result of the settings commit that carries the new nickname arrives in handleIntent.
		RegisterForMission(new IntentFilter(ACTION_SYNC_SETTINGS));
	}
	
	public void onClickClose(View view)
	{
		finish();
	}
	public void onClickDone(View view)
	{
		String nickName = etNickName.getText().toString();
		// Only an empty field is rejected. Text made only of spaces passes this check and is sent.
		if(nickName == null || nickName.length() <=0)
		{
			Toast.makeText(this, "must not empty ", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The nickname goes to the server with the other settings, as the settings screen commits
		// them; the commit stores it locally when the server takes it.
		Intent intent = new Intent(ACTION_SYNC_SETTINGS);
		intent.putExtra("user", app.getAccountMgr().userId);
		intent.putExtra("nickname", nickName);
		intent.putExtra("sex", (byte) app.getAccountMgr().sex);
		intent.putExtra("flow", app.getAccountSettings().trafficMode ? (byte) 1 : (byte) 0);
		saving = true;
		app.handleIntent(intent);
	}
	
	static final String ACTION_SYNC_SETTINGS = "mission_sync_settings";
	EditText etNickName ;
	/** Set when this screen sends its save: the settings screen sends the same action when it stops. */
	boolean saving;
	
	@Override
	protected void handleIntent(Intent intent)	
	{
		super.handleIntent(intent);
		
		String action = intent.getAction();
		if(ACTION_SYNC_SETTINGS.equals(action) && saving)
		{
			if (intent.getBooleanExtra("isOk", false)) {
				finish();
			} else {
				Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
