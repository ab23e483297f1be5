/*
 * Callback for a request's reply, matched by sequence, or its timeout.
 */
package com.tencent.meitusiyu.socket;

import com.tencent.meitusiyu.socket.packet.PacketData;

public interface ResponseListener {
	void onResponse(int reqPkgSeq, boolean isTimeout, PacketData resPkgData);
}
