/*
 * Runs on the executor after a handshake ret of 1. Only when the account's login type is 0 does it
 * show a long toast and start MissionService with action "mission_register" and ddwUin 0; for any
 * other login type it logs that registration is skipped. A null context skips everything.
 */
package com.tencent.meitusiyu.socket;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.common.app.CommonApplication;
import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.app.MeitusiyuAppInterface;
import com.tencent.meitusiyu.service.MissionService;

class TouristRegisterTask implements Runnable {
	final Context context;
	final SocketReadListener outer;

	TouristRegisterTask(SocketReadListener o, Context context) {
		outer = o;
		this.context = context;
	}

	@Override
	public void run() {
		if (context != null) {
			// Assumes the application context is a CommonApplication and its app interface a
			// MeitusiyuAppInterface; either cast throws ClassCastException otherwise.
			CommonApplication application = (CommonApplication) context
					.getApplicationContext();
			MeitusiyuAppInterface appInterface = (MeitusiyuAppInterface) application
					.getAppInterface();
			int loginType = appInterface.getAccountMgr().loginType;
			if (loginType == 0) {
				Toast.makeText(context.getApplicationContext(), "身份失效, 需要重新登录!",
						Toast.LENGTH_LONG).show();
				Intent mission_reg = new Intent("mission_register");
				// ddwUin is stored as a long extra, so it has to be read back with getLongExtra.
				mission_reg.putExtra("ddwUin", (long) 0);
				mission_reg.setClass(context, MissionService.class);
				context.getApplicationContext().startService(mission_reg);
			} else {
				Logger.debug("socket",
						"SocketConnect onRead handshake ret code 0x1 tourist token invalid But!! "
								+ "loginType is not tourist!!! No need register again!!");
			}
		}
	}
}
