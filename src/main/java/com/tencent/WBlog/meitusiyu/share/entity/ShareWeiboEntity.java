/*
 * Serializable bundle for one share to a Weibo account. It holds the account's openId, access
 * token and client IP, its nickname and avatar, and the post itself as text plus an optional
 * picture described by picType and picUrl. The openId also keys the nickname saved through
 * SharePrefs, via getPrefKey.
 */
package com.tencent.WBlog.meitusiyu.share.entity;

import java.io.Serializable;

public class ShareWeiboEntity implements Serializable{

    /*qq用户唯一id*/
    private String openId = "";
    /*手机IP*/
    private String clientIp = "";
    private String extra = "";
    /*访问令牌*/
    private String accessToken = "";
    /*昵称*/
    private String nickName;
    /*头像url*/
    private String avatarUrl;
    private int type;
    /*分享的文字*/
    private String content;
    /*图片类型: 0 网络图片, -1 无图*/
    private int picType = -1;
    /*图片url*/
    private String picUrl;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getClientIp() {
        return clientIp;
    }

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

    public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccessToken() {
		return accessToken;
	}
	
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getPicType() {
		return picType;
	}

	public void setPicType(int picType) {
		this.picType = picType;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	/** The SharePrefs key the Weibo nick of this account is kept under. */
	public String getPrefKey() {
		// Derived from openId on every call, so the key follows setOpenId; for example, openId abc
		// gives weibo_nick_abc. Set openId before saving or loading with this key.
		return "weibo_nick_" + openId;
	}
}
