/*
 * Holds the user's privacy, traffic, notification and update settings in public fields, and
 * persists them in a SharedPreferences file named by the user id given to openPreferences.
 * openPreferences must run before save or load, because prefs starts null and both of them use it.
 * save writes every setting with commit and then sends an "ACTION_SETTING_CHANGE" local broadcast.
 * load reads the settings back, falling back to the same defaults as the field initializers.
 */
package com.tencent.meitusiyu.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

public class SettingsStore {
	/** 隐私锁定 */
	private static String lockKey = "LOCK";
	/** 隐私密码设置 */
	private static String passwordKey = "PASSWORD";
	/** 省流量模式 */
	private static String trafficModeKey = "TRAFFICMODE";
	/** 私聊消息提醒 */
	private static String notifyMessageKey = "NOTIFY_MESSAGE";
	/** 评论消息提醒 */
	private static String notifyCommentKey = "NOTIFY_COMMENT";
	/** 赞消息提醒 */
	private static String notifyLikeKey = "NOTIFY_LIKE";
	/** 附近美图消息提醒 */
	private static String notifyNearbyKey = "NOTIFY_NEARBY";
	
	/** 上次更新时间 */
	private static String lastUpdateTimeKey = "key_last_update_time";
	/** 版本更新类型 */
	private static String updateStatusKey = "key_update_status";
	
	/** 来源邀请码 */
	private static String inviteCodeSendedKey = "INVITE_CODE_SENDED";
	/** 长连接地区号 */
	private static String longpushAreaCodeKey = "LONGPUSH_AREACODE";
	
	/** 隐私锁定 */
	public boolean locked = false;

	/** 隐私密码设置 */
	public String password = "";

	/** 省流量模式 */
	public boolean trafficMode = false;

	/** 私聊消息提醒 */
	public boolean notifyMessage = true;

	/** 评论消息提醒 */
	public boolean notifyComment = true;

	/** 赞消息提醒 */
	public boolean notifyLike = true;

	/** 附近美图消息提醒 */
	public boolean notifyNearby = true;

	/** 当前版本更新策略 */
	public int updateStatus = 0;

	/** 来源邀请码 */
	public String inviteCode = null;
	public long lastUpdateTime = 0;
	private SharedPreferences prefs = null;
	private Context context = null;
	
	/**
	 * Stored as an int by save and narrowed back to short by load, so saved values round-trip
	 * unchanged.
	 */
	public short longpushAreaCode;
	
	/**
	 * 构造器
	 * @param ctx
	 */
	public SettingsStore(Context ctx) {
		this.context = ctx;
	}
	
	/**
	 * 按名称打开系统设置
	 */
	public void openPreferences(String userID) {
		// Each user id gets its own preferences file. Calling this again points later save and
		// load calls at another user's settings, but it does not reload the fields.
		prefs = context.getSharedPreferences( userID, 0);
	}
	
	/**
	 * 保存用户设置
	 */
	public void save() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(lockKey, this.locked);
		editor.putString(passwordKey, this.password);
		editor.putBoolean(trafficModeKey, this.trafficMode);
		editor.putBoolean(notifyMessageKey, this.notifyMessage);
		editor.putBoolean(notifyCommentKey, this.notifyComment);
		editor.putBoolean(notifyLikeKey, this.notifyLike);
		editor.putBoolean(notifyNearbyKey, this.notifyNearby);
		// putString with null removes the key, which load then reads as its null default.
		editor.putString(inviteCodeSendedKey, this.inviteCode);
		editor.putInt(longpushAreaCodeKey, this.longpushAreaCode);
		editor.putLong(lastUpdateTimeKey, lastUpdateTime);
		editor.putInt(updateStatusKey, updateStatus);
		
		editor.commit();
		
		LocalBroadcastManager lbcast = LocalBroadcastManager.getInstance(null);
		Intent changeIntent = new Intent("ACTION_SETTING_CHANGE");
		lbcast.sendBroadcast(changeIntent);
	}
	
	/**
	 * 加载配置文件
	 */
	public void load() {
		// Defaults mirror the initializers: lock and traffic mode off, all four notification types
		// on.
		this.locked = prefs.getBoolean(lockKey, false);
		this.password = prefs.getString(passwordKey, "");
		this.trafficMode = prefs.getBoolean(trafficModeKey, false);
		this.notifyMessage = prefs.getBoolean(notifyMessageKey, true);
		this.notifyComment = prefs.getBoolean(notifyCommentKey, true);
		this.notifyLike = prefs.getBoolean(notifyLikeKey, true);
		this.notifyNearby = prefs.getBoolean(notifyNearbyKey, true);
		this.inviteCode = prefs.getString(inviteCodeSendedKey, null);
		this.longpushAreaCode = (short)prefs.getInt(longpushAreaCodeKey, 0);
		this.updateStatus = prefs.getInt(updateStatusKey, 0);
		this.lastUpdateTime = prefs.getLong(lastUpdateTimeKey, 0);
	}
}
