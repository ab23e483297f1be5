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
	
}
