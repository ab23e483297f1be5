/*
 * Describes everything a running mission may reach in its host: the Android Context and Resources,
 * the account manager and settings, the chat, dynamic, image, draft and item caches, the unread
 * counters, the log reporter, and UI feedback through toasts and error messages. Missions receive
 * an implementation through Mission.setMissionContext and call into it while executing or handling
 * errors.
 */
package com.tencent.meitusiyu.logic;

import android.content.Context;
import android.content.res.Resources;

import com.tencent.meitusiyu.app.AccountMgr;
import com.tencent.meitusiyu.app.SettingsStore;
import com.tencent.meitusiyu.cache.chat.DbCache;
import com.tencent.meitusiyu.cache.chat.DraftImageCache;
import com.tencent.meitusiyu.cache.chat.ImageCache;
import com.tencent.meitusiyu.cache.chat.MyItemsCache;
import com.tencent.meitusiyu.cache.chat.SiyuDynamicCache;
import com.tencent.meitusiyu.cache.chat.SiyuDynamicUnreadCache;
import com.tencent.meitusiyu.cache.chat.SiyuUnreadCache;
import com.tencent.meitusiyu.logreport.BossLogManager;

public interface MissionContext {



	void clearSession();

	/**
	 * Mission.handleError calls getApplicationContext on this result to start MissionService, so
	 * it must be non-null whenever a mission can fail.
	 */
	Context getContext();

	void showToast(String string);

	/**
	 * Mission.handleError passes ready-to-show user messages here after an SSO failure.
	 */
	void showError(String string);

	void reportUseTime(long uid, long lastTime);

	void setChatUnread(int state);

	AccountMgr getAccountMgr();

	void setChatPullSeq(long lastSeq);

	SettingsStore getAccountSettings();

	DbCache getChatStore();

	SiyuUnreadCache getUnreadCountManager();

	SiyuDynamicUnreadCache getDynamicUnreadStore();

	void rebindStores();

	void rebuildTables();


    ImageCache getImageStore();

	SiyuDynamicCache getDynamicStore();

	DraftImageCache getWhisperStore();

	boolean isInFront();

	long getFrontTime();

	long getChatPullSeq();

    Resources getResources();

	BossLogManager getReporter();

	MyItemsCache getMyItemsStore();
}
