/*
 * Plain holder for a login's account, token, ticket, secret key and nickname; only account and
 * token have getters.
 */
package com.tencent.WBlog.meitusiyu.login.model;

public class LoginData {
	private String account;
	private byte[] token;
	private byte[] ticket;
	private byte[]secretKey;
	private String nickname;
	
	public String getAccount() {
		return account;
	}
	
	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * The byte-array setters store the caller's array itself, so later changes by the caller show
	 * here.
	 */
	public void setToken(byte[] token) {
		this.token = token;
	}
	
	public byte[] getToken() {
		return token;
	}

	public void setTicket(byte[] ticket) {
		this.ticket = ticket;
	}
	
	public void setSecretKey(byte[] secretKey) {
		this.secretKey = secretKey;
	}
	
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
