package com.tencent.WBlog.meitusiyu.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.WBlog.meitusiyu.share.ShareUrls;
import com.tencent.WBlog.meitusiyu.share.entity.ShareWeiboEntity;
import com.tencent.meitusiyu.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * Invite friends to raise the daily chat limit: shows the limit (extra "limit", from the settings
 * page; loaded here when absent, as from the chat's limit dialog) and the user's invite code, and
 * shares the invite to Weibo, QQ or WeChat (InviteShareDialogListener: 0 Weibo, 1 QQ, 2 WeChat
 * friends, 3 WeChat moments). A friend who enters the code raises the limit.
 */
public class TWInviteCodeActivity extends TWBaseShareActivity {

	static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	static final String WX_APP_ID = "YOUR_WX_APP_ID";

	TextView txtLimit;
	TextView txtInviteCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tw_activity_invite_code);
		setTitleName(getString(R.string.tw_invite_title));
		txtLimit = (TextView) findViewById(R.id.tw_invite_limit);
		txtInviteCode = (TextView) findViewById(R.id.tw_invite_code);

		IntentFilter filter = new IntentFilter();
		filter.addAction("mission_action_load_chatlimitation");
		filter.addAction("mission_load_settings");
		RegisterForMission(filter);

		String limit = getIntent().getStringExtra("limit");
		if (limit == null) {
			Intent intent = new Intent("mission_action_load_chatlimitation");
			intent.putExtra("user", app.getAccountMgr().userId);
			app.handleIntent(intent);
			limit = "-";
		}
		txtLimit.setText(getString(R.string.tw_invite_limit, limit));

		if (TextUtils.isEmpty(app.getAccountMgr().inviteCode)) {
			Intent intent = new Intent("mission_load_settings");
			intent.putExtra("user", app.getAccountMgr().userId);
			app.handleIntent(intent);
		}
		txtInviteCode.setText(inviteCode());
	}

	@Override
	protected void handleIntent(Intent intent) {
		if ("mission_action_load_chatlimitation".equals(intent.getAction())) {
			if (intent.hasExtra("limit")) {
				txtLimit.setText(getString(R.string.tw_invite_limit, String.valueOf(intent.getIntExtra("limit", 0))));
			}
		} else if ("mission_load_settings".equals(intent.getAction())) {
			txtInviteCode.setText(inviteCode());
		}
	}

	@Override
	public void onClickTitleLeft(View view) {
		finish();
	}

	public void onClickShare(View view) {
		new AlertDialog.Builder(this).setTitle(R.string.tw_invite_share)
				.setItems(getResources().getStringArray(R.array.tw_invite_share_targets), new InviteShareDialogListener(this))
				.show();
	}

	private String inviteCode() {
		return app.getAccountMgr().inviteCode == null ? "" : app.getAccountMgr().inviteCode;
	}

	private String inviteSummary() {
		return ShareUrls.buildInviteSummary(this, inviteCode(), app.getAccountMgr().userName);
	}

	/** The invite as a Weibo share: the summary and the invite page. */
	void shareToWB() {
		ShareWeiboEntity entity = new ShareWeiboEntity();
		entity.setContent(inviteSummary() + " " + ShareUrls.buildInviteUrl(inviteCode()));
		shareToWb(entity);
	}

	/** After the Weibo sign-in the listener passes null: the invite is shared. */
	@Override
	void shareToWb(ShareWeiboEntity entity) {
		if (entity == null) {
			shareToWB();
		} else {
			super.shareToWb(entity);
		}
	}

	void shareToQQ() {
		Bundle params = new Bundle();
		params.putString(Tencent.SHARE_TO_QQ_TITLE, getString(R.string.tw_share_qq_title));
		params.putString(Tencent.SHARE_TO_QQ_SUMMARY, inviteSummary());
		params.putString(Tencent.SHARE_TO_QQ_TARGET_URL, ShareUrls.buildInviteUrl(inviteCode()));
		params.putString(Tencent.SHARE_TO_QQ_IMAGE_URL, ShareUrls.getLogoUrl());
		Tencent.createInstance(QQ_APP_ID, getApplicationContext()).shareToQQ(this, params, new InviteQqListener(this));
	}

	/** To WeChat: a chat with friends, or the moments (timeline false). */
	void shareToWx(boolean friends) {
		IWXAPI api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
		WXWebpageObject page = new WXWebpageObject();
		page.webpageUrl = ShareUrls.buildInviteUrl(inviteCode());
		WXMediaMessage message = new WXMediaMessage(page);
		message.title = getString(R.string.tw_share_qq_title);
		message.description = inviteSummary();
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = message;
		req.scene = friends ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		// WeChat answers the share through WXEntryActivity; a request it did not take fails here.
		if (!api.sendReq(req)) {
			showToast(false);
		}
	}
}
