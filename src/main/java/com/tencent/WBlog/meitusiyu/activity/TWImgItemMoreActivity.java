package com.tencent.WBlog.meitusiyu.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.tencent.WBlog.meitusiyu.share.ShareUrls;
import com.tencent.WBlog.meitusiyu.share.entity.ShareWeiboEntity;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.network.HttpCallback;

/**
 * The "more" sheet of a whisper (extra data, and status from the detail page): share it to Weibo,
 * QQ or WeChat, report its author, delete it when it is the user's own, cancel.
 */
public class TWImgItemMoreActivity extends TWBaseShareActivity {

	static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	static final String WX_APP_ID = "YOUR_WX_APP_ID";

	WhisperImageBean data;
	byte status;
	Handler finishHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tw_activity_img_item_more);
		data = getIntent().getParcelableExtra("data");
		status = getIntent().getByteExtra("status", (byte) -1);
		finishHandler = new FinishMessageHandler(this);
		// Only the author may delete the whisper.
		if (data == null || data.sizeBytes != app.getAccountMgr().userId) {
			findViewById(R.id.more_delete).setVisibility(View.GONE);
		}
	}

	/** The whisper as a Weibo share: its text, its page and its picture. */
	private ShareWeiboEntity buildShareEntity() {
		ShareWeiboEntity entity = new ShareWeiboEntity();
		entity.setContent(getString(R.string.tw_share_whisper_text, data.localPath == null ? "" : data.localPath,
				ShareUrls.buildProfileUrl(data.imageId, 4)));
		if (data.thumbUrl != null && data.thumbUrl.length() > 0) {
			entity.setPicType(0);
			entity.setPicUrl(data.thumbUrl);
		}
		return entity;
	}

	/** After the sign-in the listener passes null: the share is built from the whisper. */
	@Override
	void shareToWb(ShareWeiboEntity entity) {
		super.shareToWb(entity != null ? entity : buildShareEntity());
	}

	@Override
	void showWeiboAuthUi() {
		AuthHelper.register(this, new ShareAuthListener(this));
		AuthHelper.auth(this);
	}

	@Override
	HttpCallback shareCallback() {
		return new ShareResultCallback2(this);
	}

	public void onClickShareWeibo(View view) {
		if (data != null) {
			shareToWb(buildShareEntity());
		}
	}

	public void onClickShareQQ(View view) {
		if (data != null) {
			Bundle params = new Bundle();
			params.putString(Tencent.SHARE_TO_QQ_TITLE, getString(R.string.tw_share_qq_title));
			params.putString(Tencent.SHARE_TO_QQ_SUMMARY, data.localPath);
			params.putString(Tencent.SHARE_TO_QQ_TARGET_URL, ShareUrls.buildProfileUrl(data.imageId, 1));
			params.putString(Tencent.SHARE_TO_QQ_IMAGE_URL, data.thumbUrl);
			Tencent.createInstance(QQ_APP_ID, getApplicationContext()).shareToQQ(this, params,
					new ImageMoreQqListener(this));
			// The sheet closes once the share has been handed on.
			finishHandler.sendEmptyMessageDelayed(256, 500);
		}
	}

	public void onClickShareWx(View view) {
		shareToWx(true);
	}

	public void onClickShareWxTimeline(View view) {
		shareToWx(false);
	}

	/** To WeChat: a chat with friends, or the moments; WeChat answers through WXEntryActivity. */
	private void shareToWx(boolean friends) {
		if (data != null) {
			WXWebpageObject page = new WXWebpageObject();
			page.webpageUrl = ShareUrls.buildProfileUrl(data.imageId, friends ? 2 : 3);
			WXMediaMessage message = new WXMediaMessage(page);
			message.title = getString(R.string.tw_share_qq_title);
			message.description = data.localPath;
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = message;
			req.scene = friends ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
			if (!WXAPIFactory.createWXAPI(this, WX_APP_ID, true).sendReq(req)) {
				showToast(false);
			}
			finishHandler.sendEmptyMessageDelayed(256, 500);
		}
	}

	public void onClickReport(View view) {
		new AlertDialog.Builder(this).setMessage(R.string.tw_more_report_confirm)
				.setPositiveButton(R.string.tw_detail_report, new ReportUserListener(this, getApplicationContext()))
				.setNegativeButton(R.string.tw_more_cancel, new CloseDialogListener(this)).show();
	}

	public void onClickDelete(View view) {
		new AlertDialog.Builder(this).setMessage(R.string.tw_more_delete_confirm)
				.setPositiveButton(R.string.tw_detail_delete, new DeleteTweetListener(this))
				.setNegativeButton(R.string.tw_more_cancel, new ExitDialogListener(this)).show();
	}

	public void onClickCancel(View view) {
		finish();
	}
}
