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
		// Nickname mission results arrive in handleIntent under this same action string.
		RegisterForMission(new IntentFilter(ATION_TASK_SET_NICKNAME));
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
		
		Intent intent = new Intent();
		intent.setAction(ATION_TASK_SET_NICKNAME);
		app.sendMission(intent);
	}
	
	static final String ATION_TASK_SET_NICKNAME = "ation_task_set_nickname";
	EditText etNickName ;
	
	@Override
	protected void handleIntent(Intent intent)	
	{
		super.handleIntent(intent);
		
		String action = intent.getAction();
		if(ATION_TASK_SET_NICKNAME.equals(action))
		{
			
		}
	}
}
