/*
 * Routes incoming long-push packets to a handler chosen by the command number in the packet
 * header. A single instance is created lazily by getInstance and keeps the Context from its first
 * call. initHandlers must run before process, and it registers the chat handler for command 6 and
 * the operating handler for command 3 in a static map. process returns the chosen handler's
 * result, or false for an empty packet or an unmapped command.
 */
package com.tencent.meitusiyu.logic.push;

import android.content.Context;

import com.tencent.common.util.Logger;
import com.tencent.weibo.cannon.LongPushCannon;

import java.util.HashMap;

/**
 * 分发处理Push的数据包 内部又需要匹配不同的处理Handler
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class PushDataProcessor {

	private Context context = null;

	// Static and shared by every caller, so the handlers, and the Context given to them, are
	// created once per process.
	private final static HashMap handlers = new HashMap(16);

	/**
	 * 按 Push 数据包的 CMD 类型注册对应的处理 Handler, 已注册过则跳过
	 */
	public  void initHandlers() {
		// Calling initHandlers again keeps the existing handlers. Their Context therefore stays
		// the one the singleton held when they were first registered.
		if (!handlers.isEmpty()) {
			if (Logger.isDebugEnabled()) {
				Logger.debug("PushDataProcess Instance is already initialled !! ");
			}
			return;
		}
		handlers.put(6, new ChatPushHandler(context));
		handlers.put(3, new OperatingPushHandler(context));
	}

	private static PushDataProcessor instance = null;

	// nContext is used only when the instance is first created; later calls return the same object
	// and ignore their argument.
	public static PushDataProcessor getInstance(final Context nContext) {
		if (instance == null) {
			instance = new PushDataProcessor(nContext);
		}
		return instance;
	}

	private PushDataProcessor(Context nContext) {
		context = nContext;
	}

	/**
	 * <pre>
	 * 这个方法处理来自Push那边收到的数据包
	 * 会根据不同的数据包CMD类型分发到不同的Handler
	 * </pre>
	 * 
	 * @return 成功, 失败
	 */
	public boolean process(LongPushCannon nPushMSG) {
		boolean isSuccess = false;
		if (nPushMSG == null || nPushMSG.getHeader() == null) {
			Logger.warn("PushDataProcess No need to process empty push data...");
		} else {
			// Until initHandlers has run the map is empty, so every packet takes the null branch
			// and process returns false.
			PushHandler handler = (PushHandler) handlers.get(nPushMSG.getHeader().cmd);
			if (handler == null) {
				Logger.warn("PushDataProcess Can't process this push data which not mapping handler with head:"
						+ nPushMSG.getHeader());
			} else {
				isSuccess = handler.handle(nPushMSG);
			}
		}
		return isSuccess;
	}
}
