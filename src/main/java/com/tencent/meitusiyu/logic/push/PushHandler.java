/*
 * Base for push packet handlers: it holds the Context given at construction, and handle reports
 * whether the packet was processed, a result PushDataProcessor.process returns unchanged.
 */
package com.tencent.meitusiyu.logic.push;

import android.content.Context;

import com.tencent.weibo.cannon.LongPushCannon;

/**
 * 数据包处理基类
 * 所有需要处理的 Push 数据包都需要从这里继承 且内部有逻辑处理
 */
public abstract class PushHandler {

	protected Context context;

	protected PushHandler(Context nContext) {
		context = nContext;
	}

	public abstract boolean handle(LongPushCannon nCannon);
}
