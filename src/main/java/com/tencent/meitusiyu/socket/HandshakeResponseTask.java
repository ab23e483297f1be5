/*
 * Runnable submitted to the executor when a handshake fails with ret 20; it hands that ret code to
 * the communicator's login callback through onError.
 */
package com.tencent.meitusiyu.socket;

import com.tencent.weibo.cannon.HandshakeResponse;

class HandshakeResponseTask implements Runnable {
	final HandshakeResponse response;
	final SocketReadListener outer;

	HandshakeResponseTask(SocketReadListener o, HandshakeResponse res) {
		outer = o;
		response = res;
	}

	public void run() {
		outer.communicator.loginCallback.onError(response.ret);
	}
}
