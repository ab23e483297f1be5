/*
 * Base for units of work run against a MissionContext: a subclass does its work in execute, which
 * may throw a network exception, and releases its resources in cleanup. setMissionContext must be
 * called before handleError, because handleError reads the context to start MissionService and to
 * show errors. When the failure is an SSO-invalid exception, handleError queues a fresh register
 * mission with uin 0 and asks the user to log in again. Any other exception type is ignored here.
 */
package com.tencent.meitusiyu.logic;

import android.content.Intent;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.service.MissionService;

public abstract class Mission {

	protected MissionContext missionContext = null;

	public abstract void execute() throws TwisperNetWorkException;

	public abstract void cleanup();

	/**
	 * 设置执行任务的 Context
	 */
	public void setMissionContext(MissionContext mc) {
		this.missionContext = mc;
	}

	public String getMissionName() {
		// The name comes from the runtime class, so each subclass reports its own simple name
		// without overriding this method.
		return getClass().getSimpleName();
	}

	/**
	 * Does nothing here; subclasses override it only if they keep state to reset.
	 */
	public void onReset() {

	}

	/**
	 * 处理任务的异常
	 */
	public void handleError(Exception caused) {
		// SSO 失效时重新注册游客帐号, 并提示用户重新登录
		if (caused instanceof TwisperSSOInvalidException) {
			Logger.debug(" Mission failed to comment found SSO INVALID ... begin 2 register tourist again...");
			// 重新在发注册任务
			Intent reregister = new Intent("mission_register");
			// A uin of 0 asks the register mission for a tourist account rather than a known user,
			// as the log line above describes.
			reregister.putExtra("ddwUin", 0L);
			// The application context, not the mission's own context, is used so the service start
			// does not depend on a short-lived component.
			reregister.setClass(missionContext.getContext().getApplicationContext(), MissionService.class);
			missionContext.getContext().getApplicationContext().startService(reregister);

			// Error code -890 selects the message saying the account is logged in on another
			// terminal. Every other code gets the generic expired-authorisation message.
			if (((TwisperSSOInvalidException) caused).errorCode == -890) {
				missionContext.showError("您的授权帐号已在其他终端登录 , 需要重新登录");
			} else {
				missionContext.showError("您的授权已失效 , 需要重新登录");
			}
		}
	}
}
