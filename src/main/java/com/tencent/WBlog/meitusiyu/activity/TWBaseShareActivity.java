package com.tencent.WBlog.meitusiyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.WBlog.meitusiyu.share.ShareManager;
import com.tencent.WBlog.meitusiyu.share.SharePrefs;
import com.tencent.WBlog.meitusiyu.share.entity.ShareWeiboEntity;
import com.tencent.WBlog.meitusiyu.share.entity.ShareWeiboUserEntity;
import com.tencent.WBlog.meitusiyu.share.listener.WeiboShareListener;
import com.tencent.meitusiyu.R;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.network.HttpCallback;

/**
 * Base of the screens that share to Tencent Weibo. The share is kept in shareWeiboEntity; without
 * a stored token the Weibo sign-in comes first (and shares it when it passes); with a token the text is edited in
 * TWWeiboShareActivity, which hands the confirmed share back through ShareManager to
 * shareToWeibo, where it is posted.
 */
public class TWBaseShareActivity extends BaseActivity implements WeiboShareListener {

	/** TWWeiboShareActivity.REQUEST_CODE. */
	static final int WEIBO_SHARE_REQUEST = 0x0100;

	/** The share waiting for the Weibo sign-in. */
	ShareWeiboEntity shareWeiboEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareManager.getInstance().addWeiboListener(this);
	}

	@Override
	protected void onDestroy() {
		ShareManager.getInstance().removeWeiboListener(this);
		AuthHelper.unregister(this);
		super.onDestroy();
	}

	void showToast(boolean ok) {
		showToast(ok, null);
	}

	void showToast(boolean ok, String msg) {
		if (TextUtils.isEmpty(msg)) {
			msg = getString(ok ? R.string.tw_share_success : R.string.tw_share_failed);
		}
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}

	/** Starts the Weibo sign-in; its result comes to the listener. */
	void showWeiboAuthUi() {
		AuthHelper.register(this, new WeiboAuthListener(this));
		AuthHelper.auth(this);
	}

	/** Opens the share editor with the stored Weibo account, or signs in first. */
	void shareToWb(ShareWeiboEntity entity) {
		shareWeiboEntity = entity;
		String token = Util.getSharePersistent(getApplicationContext(), "ACCESS_TOKEN");
		if (TextUtils.isEmpty(token)) {
			showWeiboAuthUi();
			return;
		}
		entity.setAccessToken(token);
		entity.setOpenId(Util.getSharePersistent(getApplicationContext(), "OPEN_ID"));
		ShareWeiboUserEntity user = new ShareWeiboUserEntity();
		user.setOpenId(entity.getOpenId());
		user.setNickName(SharePrefs.loadString(this, entity.getPrefKey()));
		Intent intent = new Intent(this, TWWeiboShareActivity.class);
		intent.putExtra("user", user);
		intent.putExtra("entity", entity);
		startActivityForResult(intent, WEIBO_SHARE_REQUEST);
	}

	/** The confirmed share from TWWeiboShareActivity: posted to Weibo. */
	@Override
	public void shareToWeibo(ShareWeiboUserEntity userEntity, ShareWeiboEntity entity) {
		new WeiboAPI(getApplicationContext(), entity.getAccessToken(), entity.getOpenId()).addWeibo(entity.getContent(),
				entity.getPicType() == 0 ? entity.getPicUrl() : null, shareCallback());
	}

	@Override
	public void reAuth() {
		showWeiboAuthUi();
	}

	HttpCallback shareCallback() {
		return new ShareResultCallback(this);
	}
}
