/*
 * Serializable holder for the nickname, avatar address and openId of a Weibo user, passed beside a
 * ShareWeiboEntity to WeiboShareListener.shareToWeibo; all three fields start null.
 */
package com.tencent.WBlog.meitusiyu.share.entity;

import java.io.Serializable;

public class ShareWeiboUserEntity implements Serializable{

	/* 昵称 */
	private String nickName;
	/* 头像 */
	private String avatarUrl;

	private String openId;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}
	
}
