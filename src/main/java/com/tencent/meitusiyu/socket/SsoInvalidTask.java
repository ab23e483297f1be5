/*
 * Runs on the executor after a handshake ret of -800 or lower. For any non-zero login type it
 * shows a long toast and starts MissionService with action "mission_register" and ddwUin 0; for
 * login type 0 or a null context it does nothing.
 */
package com.tencent.meitusiyu.socket;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.common.app.CommonApplication;
import com.tencent.meitusiyu.app.MeitusiyuAppInterface;
import com.tencent.meitusiyu.service.MissionService;

class SsoInvalidTask implements Runnable {
	final Context context;
	final SocketReadListener outer;

	SsoInvalidTask(SocketReadListener o, Context context) {
		outer = o;
		this.context = context;
	}

	@Override
	public void run() {
		if (context != null) {
			CommonApplication application = (CommonApplication) context
					.getApplicationContext();
			MeitusiyuAppInterface appInterface = (MeitusiyuAppInterface) application
					.getAppInterface();
			int loginType = appInterface.getAccountMgr().loginType;
			// The opposite test to TouristRegisterTask, which acts only when loginType is 0.
			if (loginType != 0) {
				Toast.makeText(context.getApplicationContext(), "身份过期, 需要重新登录!",
						Toast.LENGTH_LONG).show();
				Intent mission_reg = new Intent("mission_register");
				mission_reg.putExtra("ddwUin", (long) 0);
				mission_reg.setClass(context, MissionService.class);
				context.getApplicationContext().startService(mission_reg);
			}
		}
	}
}
