/*
 * Callbacks driven by ShareManager: shareToWeibo gets the user and post given to
 * notifyShareToWeibo, and reAuth runs on each notifyReAuth.
 */
package com.tencent.WBlog.meitusiyu.share.listener;

import com.tencent.WBlog.meitusiyu.share.entity.ShareWeiboEntity;
import com.tencent.WBlog.meitusiyu.share.entity.ShareWeiboUserEntity;

/**
 * @Description: 回调操作监听
 */
public interface WeiboShareListener {

	void shareToWeibo(ShareWeiboUserEntity userEntity,
			ShareWeiboEntity shareWeiboEntity);
	
	void reAuth();
	
}
