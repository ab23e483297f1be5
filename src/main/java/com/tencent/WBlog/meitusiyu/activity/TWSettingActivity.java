/*
 * Shows and edits the signed-in account's settings: nickname, gender, whisper lock, traffic mode,
 * chat limit, invite code and the new-version tag. The screen reads from and writes to the app's
 * shared AccountMgr and AccountSettings objects. onCreate binds the views and registers for six
 * mission actions. It then fills the views from the cached account state and asks the app for the
 * server's settings and chat limit. Replies come back through handleIntent, which updates both the
 * views and the shared objects. onStop sends nickname, gender and traffic mode back in a sync
 * mission. Update checks are tracked through AccountSettings.updateStatus, which is shared by
 * onClickUpdate, the spinner's cancel listener and the check-update reply.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.activity.TWAboutActivity;
import com.tencent.meitusiyu.activity.TWHelpActivity;
import com.tencent.meitusiyu.app.SystemInfo;
import com.tencent.meitusiyu.util.ChatDataConverter;

public class TWSettingActivity extends BaseActivity
{
  CheckBox cbLock;
  private CheckBox cbTraffic;
  private View mNewVersionTag;
  View logoutView;
  private TextView txtNickName = null;
  private TextView txtSex = null;
  private TextView txtChatLimitation = null;
  private TextView txtInviteCode = null;
  /**
   * Holds the most recently opened password dialog, so that onDestroy can dismiss it if it is
   * still showing.
   */
  private PassWordDialog passWordDialog = null;
  /**
   * Stays null until initLoadingBar runs at the end of onCreate; showLoadingBar and hideLoadingBar
   * return early while it is null.
   */
  private ProgressDialog loadingBar = null;
  private View vFeedback;
  View userprofileLineary;
  /**
   * A long press on the feedback button runs ServerChoiceLongClickListener.
   */
  View.OnLongClickListener toChangeServer = new ServerChoiceLongClickListener(this);

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tw_activity_setting);
    setTitleName(getResources().getString(R.string.tw_setting_title));

    this.cbLock = ((CheckBox)findViewById(R.id.cb_lock));
    this.cbTraffic = ((CheckBox)findViewById(R.id.cb_traffic_mode));
    this.txtNickName = ((TextView)findViewById(R.id.txt_nickname));
    this.txtSex = ((TextView)findViewById(R.id.txt_sex));
    this.txtChatLimitation = ((TextView)findViewById(R.id.tw_setting_chatlimitation_txt));
    this.txtInviteCode = ((TextView)findViewById(R.id.tw_setting_invitecode_filled));
    this.vFeedback = findViewById(R.id.tw_btn_feedback);
    this.vFeedback.setOnLongClickListener(this.toChangeServer);
    this.mNewVersionTag = findViewById(R.id.new_version_tips);
    this.userprofileLineary= findViewById(R.id.tw_setting_userprofile);
    this.logoutView = findViewById(R.id.tw_btn_exit);

    TextView txtVersion = (TextView)findViewById(R.id.version_text);
    if (txtVersion != null) {
      txtVersion.setText("当前版本：v" + SystemInfo.getVersionName());
    }
    // Any non-zero updateStatus shows the tag, so a check that is still running or already found a
    // version both mark the row.
    if (this.app.getAccountSettings().updateStatus != 0)
    {
      mNewVersionTag .setVisibility(View.VISIBLE);
      
    }
    else
    {
    	mNewVersionTag.setVisibility(View.GONE);
    }
    
    // These are the actions that handleIntent branches on; the filter is registered before
    // sendLoadBroadcast so the replies to those requests can be received.
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("ACTION_ACCOUNT_CHANGE");
    localIntentFilter.addAction("mission_load_settings");
    localIntentFilter.addAction("ACTION_MISSION_SUCEURCODE");  
    localIntentFilter.addAction("mission_action_load_chatlimitation");
    localIntentFilter.addAction("mission_sync_settings");
    localIntentFilter.addAction("mission_action_check_update");
    
    RegisterForMission(localIntentFilter);

    // bindData first shows the locally cached values, and the server values requested next
    // overwrite them when their replies arrive.
    bindData();
    sendLoadBroadcast();

    // Opened with the fauseSecCode extra while the account is not locked, the screen posts
    // LockWhisperRunnable on the checkbox 800 ms later.
    if ((getIntent().getBooleanExtra("fauseSecCode", false)) && (!this.app.getAccountSettings().locked)) {
      this.cbLock.postDelayed(new LockWhisperRunnable(this), 800L);
    }
    initLoadingBar();
  }


/**
 * Builds the indeterminate spinner shown during an update check; the user can cancel it with back
 * or a touch outside.
 */
private void initLoadingBar(){
    loadingBar = new ProgressDialog(this);
	loadingBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    String msg = getResources().getString(R.string.tw_setting_upgrade_tips);
	loadingBar.setMessage(msg);
    loadingBar.setIndeterminate(true); 
    loadingBar.setCancelable(true);
    loadingBar.setCanceledOnTouchOutside(true);
    // The listener fires on any cancel, including hideLoadingBar's. It resets status 1 to 0 so
    // that another check can start, and leaves every other status as it is.
    loadingBar.setOnCancelListener(new DialogInterface.OnCancelListener() {
        public void onCancel(DialogInterface dialog) {
            if (TWSettingActivity.this.app.getAccountSettings().updateStatus == 1) {
                TWSettingActivity.this.app.getAccountSettings().updateStatus = 0;
            }
        }
    });
}
/**
 * Skips show() when the spinner is already up, so repeated taps open only one spinner.
 */
private void showLoadingBar(){
    
    if (loadingBar == null)
    {
    	return;
    }
	if (!loadingBar.isShowing())
	{
		loadingBar.show();
	}
}
/**
 * Uses cancel() rather than dismiss(), so the cancel listener also runs when the check reply hides
 * the spinner.
 */
private void hideLoadingBar(){
	if (loadingBar == null)
    {
    	return;
    }
	if (loadingBar.isShowing())
	{
		loadingBar.cancel();
	}
}
  /**
   * Fills the views from the cached account state only; the chat limit shows "-" until the limit
   * reply arrives.
   */
  public void bindData()
  {
    updateLockState();

    this.cbTraffic.setChecked(this.app.getAccountSettings().trafficMode);

    this.txtNickName.setText(this.app.getAccountMgr().userName);

    int iGender = this.app.getAccountMgr().sex;
    // 1 shows 男, any other value shows 女 (TWModifySexActivity writes 1 male, 2 female).
    this.txtSex.setText(iGender == 1 ? "男" : "女");

    this.txtChatLimitation.setText("-");
    
	// A logged-out account (login type 0) hides the profile, lock and logout rows.
	if (app.getAccountMgr().loginType == 0)
	{
		this.userprofileLineary.setVisibility(View.GONE);
		findViewById(R.id.layout_lock).setVisibility(View.GONE);
		this.logoutView.setVisibility(View.GONE);
	}      


  }

  @Override
  public void onClickTitleLeft(View view)
  {
    super.onClickTitleLeft(view);

    finish();
  }

  public void onClickNickName(View v)
  {
    Intent intent = new Intent(this, TWNickNameActivity.class);
    startActivity(intent);
  }

  public void onClickSex(View v)
  {
    Intent intent = new Intent(this, TWModifySexActivity.class);
    startActivity(intent);
  }

  /**
   * Passes on the limit text as displayed, which is still "-" if the limit reply has not arrived
   * yet.
   */
  public void onClickMessageLimit(View v)
  {
    Intent intent = new Intent(this, TWInviteCodeActivity.class);   //Invite
    intent.putExtra("limit", this.txtChatLimitation.getText().toString());
    startActivity(intent);
  }

  /**
   * A locked account gets a verify-password dialog, and an unlocked one a new-password dialog;
   * each attaches its own dismiss listener for the result.
   */
  public void onClickLockMyWhisper(View v)
  {
    if (this.app.getAccountSettings().locked)
    {
      this.passWordDialog = new PassWordDialog(this, PassWordDialog.Action.STATE_VERIFY_PASSWORD);
      this.passWordDialog.show();

      this.passWordDialog.setOnDismissListener(new LockDisableDismissListener(this));
    }
    else
    {
      this.passWordDialog = new PassWordDialog(this, PassWordDialog.Action.STATE_NEW_PASSWORD);
      this.passWordDialog.show();

      this.passWordDialog.setOnDismissListener(new LockEnableDismissListener(this));
    }
  }

  /**
   * Treats the lock as on only when the locked flag is set and the password is non-empty. In that
   * case the modify-password row appears under the lock row, which takes the top-corner
   * background.
   */
  final void updateLockState()
  {
    View parent = findViewById(R.id.layout_lock);
    int paddingLeft = parent.getPaddingLeft();
    int paddingRight = parent.getPaddingRight();

    if ((this.app.getAccountSettings().locked) && (this.app.getAccountSettings().password != null) && (this.app.getAccountSettings().password.length() > 0))
    {
      parent.setBackgroundResource(R.drawable.tw_setting_bg_top_selector);
      findViewById(R.id.layout_modify).setVisibility(View.VISIBLE);
      this.cbLock.setChecked(true);
    }
    else
    {
      parent.setBackgroundResource(R.drawable.tw_setting_bg_single_selector);
      findViewById(R.id.layout_modify).setVisibility(View.GONE);
      this.cbLock.setChecked(false);
    }

    // setBackgroundResource can replace the view's padding with the drawable's own. The left and
    // right values saved above are restored here, and top and bottom are forced to 0.
    parent.setPadding(paddingLeft, 0, paddingRight, 0);
  }

  /**
   * A null or empty stored password opens the new-password flow; any other value opens the modify
   * flow.
   */
  public void onClickChangePassword(View v)
  {
    if (("".equals(this.app.getAccountSettings().password)) || (this.app.getAccountSettings().password == null))
    {
      this.passWordDialog = new PassWordDialog(this, PassWordDialog.Action.STATE_NEW_PASSWORD);
      this.passWordDialog.show();

    }
    else
    {
      this.passWordDialog = new PassWordDialog(this, PassWordDialog.Action.STATE_MODIFY_PASSSWORD);
      this.passWordDialog.show();
    }
  }

  /**
   * Flips the flag and saves it at once. The checkbox is then set from the stored value, so it
   * follows the settings rather than its own click state.
   */
  public void onClickTrafficMode(View v)
  {
    this.app.getAccountSettings().trafficMode = (!this.app.getAccountSettings().trafficMode);
    this.app.getAccountSettings().save();

    this.cbTraffic.setChecked(this.app.getAccountSettings().trafficMode);
  }

  public void onClickNotify(View v)
  {
    Intent intent = new Intent(this, TWSettingNotifyActivity.class);
    startActivity(intent);
  }

  public void onClickFeedBack(View v)
  {
    Intent intent = new Intent(this, TWChatActivity.class);
    intent.putExtra("data", ChatDataConverter.createDefault());
    startActivity(intent);
  }

  public void onClickHelp(View v)
  {
    Intent intent = new Intent(this, TWHelpActivity.class);
    startActivity(intent);
  }

  public void onClickAbout(View v)
  {
    Intent intent = new Intent(this, TWAboutActivity.class);
    startActivity(intent);
  }

  /**
   * Status 1 (a check is running) and status 3 ignore the tap. Status 0 or 2 starts a new check
   * with checkType 2.
   */
  public void onClickUpdate(View v) {
	  if (this.app.getAccountSettings().updateStatus == 1 || this.app.getAccountSettings().updateStatus == 3) {
    	return;
    } else {
		this.showLoadingBar();
		Intent i = new Intent("mission_action_check_update");
		i.putExtra("checkType", 2);
		this.app.handleIntent(i);
		// Set after sending; the reply handler moves it to 2 when a newer version is
		// reported, and cancelling or hiding the spinner otherwise returns it to 0.
		this.app.getAccountSettings().updateStatus = 1;
	}
  }

  public void onClickInvite(View v)
  {
    Intent intent = new Intent(this, TWSendInviteCodeActivity.class); //SendInvite
    startActivity(intent);
  }

  /**
   * Asks before logging out; the two listeners handle the chosen answer.
   */
  public void onClickLogout(View v)
  {
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	String rm_msg = "确认退出授权登录?";
	builder.setMessage(rm_msg);
	String cancle = "取消";
	builder.setNegativeButton(cancle, new LogoutCancelListener(this));
	builder.setPositiveButton("确定", new LogoutClickListener(this));
	AlertDialog dialog = builder.create();
	dialog.show();
	}
  

 
  @Override
  protected void handleIntent(Intent intent)
  {
    if ("ACTION_MISSION_SUCEURCODE".equals(intent.getAction()))
    {
      int op = intent.getIntExtra("cOpType", 1);

      if (op == 2) {
        intent.getBooleanExtra("ret", true);
      }

    }
    else if ("ACTION_ACCOUNT_CHANGE".equals(intent.getAction()))
    {
      this.txtNickName.setText(this.app.getAccountMgr().userName);
      if (this.app.getAccountMgr().sex == 1) {
        this.txtSex.setText("男");
      }
      else {
        this.txtSex.setText("女");
      }
    }
    // 请求消息限额返回
    else if ("mission_action_load_chatlimitation".equals(intent.getAction()))
    {
    	
      // A missing extra defaults to -1 and is ignored, so the row keeps showing "-".
      int iChatLimit = intent.getIntExtra("limit", -1);
      if (iChatLimit >= 0)
      {
        this.txtChatLimitation.setText(String.valueOf(iChatLimit));
        this.app.getAccountMgr().chatLimit = iChatLimit;
      }
    }
    // 请求当前配置信息
    else if ("mission_load_settings".equals(intent.getAction()))
    {
    	
      String nickname = intent.getStringExtra("nickname");
      this.txtNickName.setText(nickname);
      (this.app.getAccountMgr()).userName = nickname;

      // Gender arrives as a byte; a missing extra becomes 0 and is shown as 女.
      int gender = intent.getByteExtra("sex", (byte)0);
      this.txtSex.setText(gender != 1 ? "女" : "男");
      this.app.getAccountMgr().sex = gender;

      // Any non-zero flow byte means traffic mode is on, e.g. 1 or 2 both check the box.
      boolean isTrafficOn = intent.getByteExtra("flow", (byte)0) != 0;
      this.cbTraffic.setChecked(isTrafficOn);
      this.app.getAccountSettings().trafficMode = isTrafficOn;

      // A null or blank server password only unchecks the box and leaves the local password
      // untouched. A non-blank password that differs from the local one replaces it in
      // AccountSettings.
      String serverPassword = intent.getStringExtra("password");
      if ((serverPassword == null) || ("".equals(serverPassword.trim()))) {
        this.cbLock.setChecked(false);
      } else {
        this.cbLock.setChecked(true);

        if ((serverPassword != this.app.getAccountSettings().password) && (!serverPassword.equals(this.app.getAccountSettings().password)))
        {
          String tip = "SettingPage found Local PassWord Not Equals Server's PassWord! ";
          Logger.warn(tip);
          this.app.getAccountSettings().password = serverPassword;
        }

      }

      // A blank or missing invite code leaves AccountMgr as it is.
      String inviteCode = intent.getStringExtra("invitecode");
      if ((inviteCode != null) && (!"".equals(inviteCode.trim()))) {
        this.app.getAccountMgr().inviteCode = inviteCode;
      }


      // A non-blank sendcode is saved to AccountSettings, and the invite row is marked as filled.
      String sendCode = intent.getStringExtra("sendcode");
      if ((sendCode != null) && (!"".equals(sendCode.trim()))) {
        this.app.getAccountSettings().inviteCode = sendCode;
        this.app.getAccountSettings().save();
        this.txtInviteCode.setText("已填写");
      }


    }
    // 保存昵称等
    else if ("mission_sync_settings".equals(intent.getAction()))
    {
      // On success the nickname is shown again from AccountMgr, the same value that
      // sendSyncBroadcast sent.
      boolean bRet = intent.getBooleanExtra("isOk", false);
      if (bRet)
      {
        String nickname = this.app.getAccountMgr().userName;
        this.txtNickName.setText(nickname);
      }
      else
      {
        Toast.makeText(this, "保存失败", 0).show();
      }
    }
    else if ("mission_action_check_update".equals(intent.getAction())) {
      // ret 0 means up to date, -1 means error, and any other value means a newer version exists.
      int ret = 0;
      ret = intent.getIntExtra("ret", 0);
      // Hiding first runs the cancel listener, e.g. status 1 becomes 0. In the new-version branch
      // below, the status is then set to 2.
      hideLoadingBar();
      if (ret == 0) //0 : up to date
      {
    	mNewVersionTag.setVisibility(View.GONE);
    	Toast.makeText(this, R.string.check_update_no_new_version, Toast.LENGTH_SHORT).show();
    	
      }
      else if(ret == -1) //-1: error
      {
    	mNewVersionTag.setVisibility(View.GONE);
    	Toast.makeText(this, R.string.update_net_error, Toast.LENGTH_SHORT).show();
      }
      else
      {
	    // While the home page is up (the host's home-page flag, setHomePageShowing/isHomePageShowing) it
	    // opens the update screen for this same answer, so it is opened here only without it.
	    if (!this.app.isHomePageShowing()) {
	      Intent i = new Intent(this, TWUpdateActivity.class);
	      i.putExtra("_op", 2);
	      this.startActivity(i);
	    }
	
		this.app.getAccountSettings().updateStatus = 2;
	    this.mNewVersionTag.setVisibility(View.VISIBLE);
      }

    }
  }

  /**
   * Syncs every time the screen stops, including when a child screen such as the nickname editor
   * opens over it.
   */
  @Override
  protected void onStop()
  {
    super.onStop();

    sendSyncBroadcast();
  }

  /**
   * With login type 0 nothing is requested, and the views keep the values from bindData.
   */
  private void sendLoadBroadcast()
  {
	// 如果当前未登录
	if (app.getAccountMgr().loginType == 0 ) {
		return;
	}
    Intent i = new Intent("mission_load_settings");
    i.putExtra("user", this.app.getAccountMgr().userId);
    this.app.handleIntent(i);
    
    i = new Intent("mission_action_load_chatlimitation");
    i.putExtra("user", this.app.getAccountMgr().userId);
    this.app.handleIntent(i);
  }

  /**
   * Sex and flow are sent as bytes (flow 1 or 0), the same types the load reply is read with.
   */
  private void sendSyncBroadcast()
  {
	// 如果当前未登录
	if (app.getAccountMgr().loginType == 0 ) {
		return;
	}
	
    Intent i = new Intent("mission_sync_settings");
    i.putExtra("user", this.app.getAccountMgr().userId);
    i.putExtra("nickname", this.app.getAccountMgr().userName);
    i.putExtra("sex", (byte)this.app.getAccountMgr().sex);
    i.putExtra("flow", this.app.getAccountSettings().trafficMode ? (byte)1 :(byte)0);
    this.app.handleIntent(i);
  }

  /**
   * Dismisses any open dialogs so that none is left attached to the destroyed activity's window.
   */
  @Override
  protected void onDestroy()
  {
    super.onDestroy();

    if ((this.passWordDialog != null) && (this.passWordDialog.isShowing()))
      this.passWordDialog.dismiss();
    hideLoadingBar();
  }
}
