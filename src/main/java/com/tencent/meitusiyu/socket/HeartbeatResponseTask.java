/*
 * Runnable that checks one long-connection response is a heartbeat reply and logs it. The
 * heartbeat reply is identified by command id 603, the id SocketHeartBeat builds its request with.
 * On a login-expired code in the head or in the decoded KeepAliveResponse body it shows a long
 * toast and starts MissionService with action "mission_register" and ddwUin 0. It does this only
 * while the account manager's uin is non-zero and a context is present.
 */
package com.tencent.meitusiyu.socket;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.common.app.CommonApplication;
import com.tencent.common.util.JceCodec;
import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.app.MeitusiyuAppInterface;
import com.tencent.meitusiyu.service.MissionService;
import com.tencent.weibo.cannon.KeepAliveResponse;
import com.tencent.weibo.cannon.LongConnRspCannon;
import com.tencent.weibo.cannon.LongConnRspCannonHead;

class HeartbeatResponseTask implements Runnable {
	final SocketReadListener owner;
	
	final LongConnRspCannon response;
	final Context context;

	HeartbeatResponseTask(SocketReadListener owner, LongConnRspCannon response, Context context){
		this.owner = owner;
		this.response = response;
		this.context = context;

	}
	public void run() {
		LongConnRspCannonHead hh = response.header;
		if(hh.cmdId != 603){
			Logger.error("socket","SocketConnect onReaderListener read found a response must be an heartbeat but didn't an heartbeat... "+hh);
		}else{
			// decodeJce's result may be null; the expiry check below then relies on the head's
			// iRet alone.
			KeepAliveResponse hbResponse = (KeepAliveResponse) JceCodec.decodeJce(response.body, KeepAliveResponse.class);
			Logger.info("socket","SocketConnect onReaderListener read found a correct heartbeat response HEARTBEAT->head: "+hh+" body: "+hbResponse);
			
			// a return code of -800 or below means the login has expired
			if(hh.iRet <= -800 || (hbResponse!=null && hbResponse.returnCode <= -800)){
				if(context != null){
					// The casts require the application to be a CommonApplication whose app
					// interface is a MeitusiyuAppInterface, otherwise run() throws
					// ClassCastException.
					MeitusiyuAppInterface app = (MeitusiyuAppInterface) ((CommonApplication) context.getApplicationContext()).getAppInterface();
					// A zero uin skips both the toast and the service start.
					if(app.getAccountMgr().uin != 0){
						Toast.makeText(context.getApplicationContext(), "身份过期, 需要重新登录!", Toast.LENGTH_LONG).show();
						Intent intent = new Intent("mission_register");
						intent.putExtra("ddwUin", 0L);
			            intent.setClass(context, MissionService.class);
			            context.getApplicationContext().startService(intent);
					}
				}	
			}
		}
	}
}
