/*
 * Carries a numeric network error code and turns codes 102, 103, 104 and 106 into short messages;
 * other codes give an empty message.
 */
package com.tencent.meitusiyu.logic;

/**
 * 网络异常类
 */
public class TwisperNetWorkException extends Exception {

	public int errorCode = 0;

	public TwisperNetWorkException(int errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public String getMessage() {
		StringBuffer sb = new StringBuffer("网络异常 :");
		String msg = "";
		switch (errorCode) {
		case 106:
			msg = sb.append("1").toString();
			break;
		case 104:
			msg = sb.append("2").toString();
			break;
		case 102:
			msg = sb.append("3").toString();
			break;
		case 103:
			msg = sb.append("3").toString();
			break;
		// Unmatched codes, including the default 0, return an empty string rather than the prefix.
		default:
			msg = "";
			break;
		}
		return msg;
	}

}
