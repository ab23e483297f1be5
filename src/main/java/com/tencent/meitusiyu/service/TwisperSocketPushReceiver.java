/*
 * Starts TwisperSocketPushService when the user holds a login ticket and the network is available,
 * so the push connection can be set up again. Otherwise it only writes an optional debug log.
 */
package com.tencent.meitusiyu.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.tencent.common.app.CommonApplication;
import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.app.MeitusiyuAppInterface;
import com.tencent.meitusiyu.app.SystemInfo;

/**
 * Socket推送消息广播接收类
 * 
 * 
 */
public class TwisperSocketPushReceiver extends BroadcastReceiver {
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Logger.isEnabled()) {
			Logger.debug("MeituSocketPushReceiver Receiver onReceiver intent: " + intent.getExtras());
		}

		// Expects the application object to be a CommonApplication, and any other type throws
		// ClassCastException.
		final CommonApplication app = (CommonApplication) context.getApplicationContext();

		final MeitusiyuAppInterface appInterface = (MeitusiyuAppInterface) app.getAppInterface();

		// Only checks that a ticket exists. The service checks its contents more strictly before
		// it connects.
		if (appInterface != null && appInterface.getAccountMgr().loginTicket != null) {
			//网络可用的情况下才会启动服务
			if (SystemInfo.isNetworkAvailable()) {
				Intent pushIntent = new Intent(context, TwisperSocketPushService.class);
				// The service treats this action as a connectivity change, whatever action the
				// broadcast had.
				pushIntent.setAction(ConnectivityManager.CONNECTIVITY_ACTION);

				context.startService(pushIntent);
			}
		} else if (Logger.isEnabled()) {
			Logger.debug("MeituSocketPushReceiver Receiver appInterface or ticket A2/A8 is invalid can't start push service...");
		}
	}
}
