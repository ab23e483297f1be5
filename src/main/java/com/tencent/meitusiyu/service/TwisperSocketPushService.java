/*
 * A service that holds the long-lived push socket. onCreate prepares the shared push processor and
 * the singleton socket client, registers a SocketPushListener for pushes and login errors, and
 * passes in the account settings. Each start with no action or the connectivity action tries to
 * connect if the client is not ready and the account has usable credentials. Starts with other
 * actions do nothing. The service does not bind.
 */
package com.tencent.meitusiyu.service;

import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.tencent.common.app.CommonApplication;
import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.app.AccountMgr;
import com.tencent.meitusiyu.app.MeitusiyuAppInterface;
import com.tencent.meitusiyu.logic.push.PushDataProcessor;
import com.tencent.meitusiyu.socket.PushListener;
import com.tencent.meitusiyu.socket.SocketConnectCommunicator;

/**
 * 实时推送服务类,SERVICE,主要负责 1. 创建连接 2. 接受服务器端的推送数据包
 * 
 * 
 */
public class TwisperSocketPushService extends Service {
	private PushListener pushListener = new SocketPushListener(this);
	private SocketConnectCommunicator socketClient;
	PushDataProcessor pushLogic;

	@Override
	public void onCreate() {
		super.onCreate();
		// The processor's handlers are set up before the listener is registered and can deliver
		// pushes to it.
		this.pushLogic = PushDataProcessor.getInstance(getApplicationContext());
		this.pushLogic.initHandlers();
		socketClient = SocketConnectCommunicator.getInstance();
		socketClient.setContext(getApplicationContext());
		socketClient.setLoginCallback(this.pushListener);
		socketClient.setAppConfig(
				((MeitusiyuAppInterface) ((CommonApplication) this.getApplicationContext()).getAppInterface()).getAccountSettings());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent is only logged.
		if (intent == null) {
			Logger.error("socket", "SocketPushService failed to invoke onStartCommand with null intent..."
					+ intent + " flag: " + flags + " startid: " + startId);
			return super.onStartCommand(intent, flags, startId);
		}

		String action = intent.getAction();

		// The action is compared without regard to case.
		if (action == null || ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(action)) {
			// A client that is already ready is left alone, so repeated connectivity starts do not
			// reconnect.
			if (socketClient != null && !socketClient.isReady()) {
				if (Logger.isEnabled()) {
					Logger.debug("socket", "SocketPushService onStartCommand start 2 connect and start heartbeat....");
				}

				MeitusiyuAppInterface appInterface =
						(MeitusiyuAppInterface) ((CommonApplication) this.getApplicationContext()).getAppInterface();

				AccountMgr accountMgr = appInterface.getAccountMgr();
				// Connects only when there is an account manager, a ticket, a non-null a2Key and a
				// ticket value array with more than one element. Otherwise the start is ignored.
				if (accountMgr != null && accountMgr.loginTicket != null && accountMgr.a2Key != null
						&& accountMgr.loginTicket.value != null && accountMgr.loginTicket.value.length > 1) {
					try {
						socketClient.connect(accountMgr.a2, accountMgr.a2Key, null, String.valueOf(accountMgr.uin),
								accountMgr.wid, SocketConnectCommunicator.getSignType(accountMgr));
					} catch (Exception e) {
						Logger.error("socket",
								"SocketPushService onStartCommand restart long push connection failed with exception...",
								e);
					}
				}
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
