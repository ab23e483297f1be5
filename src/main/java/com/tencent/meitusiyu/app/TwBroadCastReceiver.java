/*
 * Receives account-sync, new-message and unread-count broadcasts and turns each one into an intent
 * handed to the app interface through handleIntent; other actions are ignored. The app interface
 * is looked up from the application context at the start of every onReceive, before any handler
 * uses it. Account sync merges the intent's login data into the stored account and saves it before
 * asking for an account check. A new message triggers a chat pull carrying the current sequence
 * and user id.
 */
package com.tencent.meitusiyu.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.common.app.CommonApplication;
import com.tencent.common.util.Logger;

/**
 * 微博推送 以及 账号同步的拓展.
 */
public class TwBroadCastReceiver extends BroadcastReceiver {

	/**
	 * 新动态 action
	 */
	public static String newMsgAction = "com.tencent.WBlog.action.newmsg";
	/**
	 * 未读
	 */
	public static String unreadAction = "com.tencent.WBlog.action.unread";
	/**
	 * 微博账号同步
	 */
	public static String accountSyncAction = "com.tencent.WBlog.action.accountsync";
	
	private MeitusiyuAppInterface app;
	@Override
	public void onReceive(Context context, Intent intent) {
		// The casts require the application context to be a CommonApplication whose app interface
		// is a MeitusiyuAppInterface; otherwise a ClassCastException is thrown.
		app = (MeitusiyuAppInterface) ((CommonApplication) context
				.getApplicationContext()).getAppInterface();
		if (accountSyncAction.equals(intent.getAction())) {
			handleAccountSync(intent);
		} else if (newMsgAction.equals(intent.getAction())) {
			handlePushMessage(intent);
		}
		else if(unreadAction.equals(intent.getAction())){
			handleUnreadCount(intent);
		}
	}

	/**
	 * 处理微博未读消息数量广播
	 * @param intent
	 */
	private void handleUnreadCount(Intent intent) {
		// The incoming intent's extras are not read; only this fixed action is forwarded.
		Intent unreadIntent = new Intent("mission_read_chat_dynamic_unread_num");
		app.handleIntent(unreadIntent);
	}
	
	/**
	 * 处理微博账号同步消息 并且进行修改
	 * @param intent
	 */
	private void handleAccountSync(Intent intent) {
		byte [] a2 = null;
		byte [] a2key = null;
		byte [] a8 = null;
		a2 = intent.getByteArrayExtra("a2");	
		a2key = intent.getByteArrayExtra("a2key");
		a8 = intent.getByteArrayExtra("a8");
		String wid = intent.getStringExtra("wid");
		// A missing "uin" extra gives 0, and missing byte or string extras give null.
		long uin = intent.getLongExtra("uin", 0L);
		if (Logger.isEnabled()) {
			Logger.debug("TwBroadCastReceiver receive broadcast and handleAccountSycn ACCOUNT= " + uin + " wid=" + wid);
		}
		String headurl = intent.getStringExtra("headurl");
		// load runs first so that fields absent from the intent keep their stored values when save
		// rewrites them all.
		app.getAccountMgr().load();
		// The a2 bytes become the login ticket with type 24, and a8 becomes the A2 ticket. Because
		// setLoginData also copies a2 into the a2 field, save persists the synced login ticket, or
		// "" if it is missing or shorter than 3 bytes.
		app.getAccountMgr().setLoginData((byte)24,a2,a8,a2key);
		app.getAccountMgr().uin = uin;
		app.getAccountMgr().wid = wid;
		app.getAccountMgr().headUrl = headurl;
		app.getAccountMgr().save();
		// The check is requested only after save has committed the new account.
		Intent checkIntent = new Intent("ACTION_MISSION_CHECK_ACCOUNT");
		app.handleIntent(checkIntent);
	}
	
	
	/**
	 * 处理美图动态或私聊的推送消息
	 * @param intent
	 */
	private void handlePushMessage(Intent intent) {
		String action = intent.getAction();
		
		if (Logger.isEnabled()) {
			Logger.info("TwBroadCastReceiver 收到一个美图动态或私聊 push消息, action=" + action);
		}
		
		long userID = 0;
				
		// userID is used only for the log line below.
		if ("com.tencent.WBlog.action.newmsg".equals(action)) {
			userID = app.getAccountMgr().userId;		
			if (Logger.isEnabled()) {
				Logger.debug("TwBroadCastReceiver 成功获取美图动态或私聊push类型的消息...get push msg for user id: " + userID);
			}
			Intent pullChatIntent = new Intent("push_for_dynamic_chat");		
			// The pull carries the app's current chat sequence and the stored account's user id.
			pullChatIntent.putExtra("ddwSeq", app.getChatPullSeq());
			pullChatIntent.putExtra("ddwSiyuUserId", app.getAccountMgr().userId);
			app.handleIntent(pullChatIntent);
		}
	}
}
