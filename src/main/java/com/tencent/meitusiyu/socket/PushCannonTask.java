/*
 * Runnable that hands one push to the communicator's loginCallback.onPush on whatever thread runs
 * it.
 */
package com.tencent.meitusiyu.socket;

import com.tencent.weibo.cannon.LongPushCannon;

class PushCannonTask implements Runnable {
	final SocketReadListener owner;
	final LongPushCannon push;

	PushCannonTask(SocketReadListener owner, LongPushCannon push){
		this.owner = owner;
		this.push = push;

	}
	
	//谨记此处不要做直接手机 Push 的响应，请转交给应用
	public void run() {
		owner.communicator.loginCallback.onPush(push);
	}
}
