/*
 * Builds the text and addresses used when sharing: profile and invite links, an invite summary
 * from a string resource, a fixed logo address, and a user-info request whose query string is
 * filled from a ShareWeiboEntity. Every value is concatenated as given, with no URL encoding.
 */
package com.tencent.WBlog.meitusiyu.share;

import android.content.Context;
import android.content.res.Resources;

import com.tencent.WBlog.meitusiyu.login.util.LoginUtil;
import com.tencent.WBlog.meitusiyu.share.entity.ShareWeiboEntity;
import com.tencent.meitusiyu.R;

public class ShareUrls {

	public static final String buildProfileUrl(long twid, int shareType) {
		String profileUrl = "";
		// shareType picks the pgv_ref tag (1 qq, 2 weixin, 3 friend, 4 weibo); any other value
		// returns an empty string. Example: twid 42 with type 3 ends in
		// index?twid=42&pgv_ref=friend.andr.client.
		if (shareType == 2) {
			profileUrl = "http://share.example/meitusiyu/meitu/index?twid="
					+ twid + "&pgv_ref=weixin.andr.client";
		} else if (shareType == 3) {
			profileUrl = "http://share.example/meitusiyu/meitu/index?twid="
					+ twid + "&pgv_ref=friend.andr.client";
		} else if (shareType == 1) {
			profileUrl = "http://share.example/meitusiyu/meitu/index?twid="
					+ twid + "&pgv_ref=qq.andr.client";
		}else if (shareType == 4) {
			profileUrl = "http://share.example/meitusiyu/meitu/index?twid="
					+ twid + "&pgv_ref=weibo.andr.client";
		}
		return profileUrl;
	}

	public static final String buildInviteUrl(String inviteCode) {
		// A null inviteCode is concatenated as the text null.
		return "http://invite.example/wuxian/meitu/invite?code=" + inviteCode;
	}

	public static final String buildInviteSummary(Context context,
			String inviteCode, String nickName) {
		Resources res = context.getResources();
		// nickName and inviteCode are the first and second format arguments of the resource, in
		// that order.
		return res.getString(R.string.tw_share_invite_wb_summery, nickName,
				inviteCode);
	}

	public static final String getLogoUrl() {
		return "http://static.example/www/mb/images/nav_logo_default131128.png";
	}

	public static final boolean isNetworkReady(Context context) {
		// The result comes only from LoginUtil.isQqInstalled for this context.
		return LoginUtil.isQqInstalled(context);
	}

	public static final String buildUserInfoUrl(ShareWeiboEntity entity) {
		final String CONSUMER_KEY = "YOUR_APP_KEY";
		final String format = "json";
		final String oauth_version = "2.a";
		final String scope = "all";

		// The parameter order is fixed: format, oauth_consumer_key, access_token, openid,
		// clientip, oauth_version, scope. Entity values are appended verbatim.
		final String openId = entity.getOpenId();
		final String clientIp = entity.getClientIp();
		StringBuilder sb = new StringBuilder();
		sb.append("http://open.t.qq.com/api/user/info?format=");
		sb.append(format);
		sb.append("&oauth_consumer_key=");
		sb.append(CONSUMER_KEY);
		sb.append("&access_token=");
		sb.append(entity.getAccessToken());
		sb.append("&openid=");
		sb.append(openId);
		sb.append("&clientip=");
		sb.append(clientIp);
		sb.append("&oauth_version=");
		sb.append(oauth_version);
		sb.append("&scope=");
		sb.append(scope);
		return sb.toString();

	}
}
