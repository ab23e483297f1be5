/*
 * Callback fed by ShareManager.notifyWxShareResult with a share's result code and failure text.
 */
package com.tencent.WBlog.meitusiyu.share.listener;

/**
 * @Description: 回调信息监听
 */
public interface ShareResultListener {
	
	public void wxShareResult(int errCode, String failReason);
	
}
