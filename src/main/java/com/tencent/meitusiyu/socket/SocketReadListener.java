/*
 * Dispatches each response handed over by the I/O thread. A response whose seq is not in
 * pendingRequests, other than seq 50000, is only treated as a possible push: with isPush and
 * header cType 3 it is decoded into a LongPushCannon for a PushCannonTask. Matched responses are
 * handshakes when cType is 1 and heartbeat replies otherwise. Except for the handshake's outer
 * layer, each body goes through JceCodec.encryptLines with the communicator's a2Key before
 * decoding, and follow-up work runs as tasks on the communicator's executor.
 */
package com.tencent.meitusiyu.socket;

import android.content.Context;

import com.tencent.common.util.JceCodec;
import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.socket.packet.PacketData;
import com.tencent.meitusiyu.socket.packet.PacketSeq;
import com.tencent.weibo.cannon.HandshakeResponse;
import com.tencent.weibo.cannon.HandshakeRspInfo;
import com.tencent.weibo.cannon.LongConnRspCannon;
import com.tencent.weibo.cannon.LongPushCannon;

class SocketReadListener implements ResponseListener {
	/**
	 * Reads and updates the communicator's package-private fields directly.
	 */
	final SocketConnectCommunicator communicator;

	SocketReadListener(SocketConnectCommunicator communicator) {
		this.communicator = communicator;
	}

	@Override
	public void onResponse(int seq, boolean isPush, PacketData response) {
		if (Logger.isDebugEnabled()) {
			Logger.debug("socket",
					"SocketConnect OnReadListener read the response at seq: "
							+ seq + " isPush: " + isPush + " resp: "
							+ response);
		}
		if (response != null && response.body != null) {
			// Removing here means a seq is matched at most once; a second reply with the same seq
			// falls into the unmatched branch.
			PacketSeq ps = (PacketSeq) communicator.pendingRequests.remove(seq);
			// seq 50000 is handled as a matched response even with no pending entry.
			if (ps == null && seq != 50000) {
				Logger.debug("socket",
						"SocketConnect onReaderListener found an INVALID SEQ ID maybe not send by this client socket seq: "
								+ seq + " isPush: " + isPush + " response:" + response);
				if (isPush) {
					if (Logger.isDebugEnabled()) {
						Logger.debug("socket", "SocketConnect OnReaderListener found an push ResHeader: " + response.header);
					}
					byte[] pushBody = JceCodec.encryptLines(response.body, communicator.a2Key);
					if (response.header.cType == 3) {
						LongPushCannon cannon = (LongPushCannon) JceCodec.decodeJce(pushBody,LongPushCannon.class);
						if (communicator.loginCallback != null) {
							// Submitted only when a login callback is set; otherwise the push is
							// decoded and then dropped.
							communicator.executor.submit(new PushCannonTask(this, cannon));
						}
					} else {
						if (Logger.isDebugEnabled()) {
							Logger.debug("socket",
									"SocketConnect OnReaderListener found an push But Header ctype is not a push type...");
						}
					}
				}
			} else {
				// Only cType 1 is read as a handshake; any other type on a matched seq is decoded
				// as LongConnRspCannon.
				if (response.header.cType == 1) {
					if (Logger.isDebugEnabled()) {
						Logger.debug("socket",
								"SocketConnect OnReader read response found an handshake res Type: "
										+ response);
					}	
					// The outer HandshakeResponse is decoded from the raw body; only its data
					// field goes through encryptLines.
					HandshakeResponse r = (HandshakeResponse) JceCodec.decodeJce(response.body, HandshakeResponse.class);
					// A response without data is only logged, even with a nonzero ret, so error
					// codes are acted on only when data is present.
					if (r != null && r.data != null) {
						if (r.ret == 0) {
							try {
								byte[] bs = JceCodec.encryptLines(r.data, communicator.a2Key);
								HandshakeRspInfo resp = (HandshakeRspInfo) JceCodec.decodeJce(bs, HandshakeRspInfo.class);
								if (resp == null) {
									Logger.debug("socket",
											"SocketConnect onSocketResponseListener found handshake response's INVALID... can't process read action..seq: "
													+ seq + " ispush: " + isPush);
								} else {
									byte[] ips = resp.ipData;
									if (Logger.isDebugEnabled()) {
										Logger.debug("socket",
												"SocketConnect onSocketResponseListener Areacode returned by handshake response="
														+ resp.areacode);
									}
									// Saved only when positive and different, e.g. stored 3 and
									// returned 5 saves 5, while returned 0 keeps 3; encryptWithKey
									// sends the stored value in the next handshake.
									if (communicator.appConfig != null
											&& resp.areacode > 0
											&& communicator.appConfig.longpushAreaCode != resp.areacode) {
										communicator.appConfig.longpushAreaCode = resp.areacode;
										communicator.appConfig.save();
									}
									// Only a one-byte array holding zero switches the mode; any
									// other non-empty ipData is left unused here.
									if ((ips == null) || ips.length == 0) {
										if (Logger.isDebugEnabled()) {
											Logger.debug("socket",
													"SocketConnect found handshake response's data is empty");
										}
									} else if ((ips.length == 1) && (ips[0] == 0)) {
										communicator.connectMode = SocketConnectCommunicator.CONNECT_MODE_DOMAIN;
										if (Logger.isDebugEnabled()) {
											Logger.debug("socket",
													"SocketConnect found handshake response's data length is 1 Need chage Connect Type to CONNECT_MODE_DOMAIN");
										}
									}
								}
							} catch (Exception e) {
								Logger.error("socket",
										"SocketConnect onRead handshake response and process failed with exception...",
										e);
							}
						} else {
							// Checked in this order: 20 goes to the login callback, 1 to tourist
							// registration, any value at or below -800 (e.g. -801) to the SSO
							// task, and others such as -5 are only logged.
							if (r.ret == 20) {
								if (Logger.isDebugEnabled()) {
									Logger.debug("socket",
											"SocketConnect onRead handshake ret code is 20 need ReLogin again...");
								}
								if (communicator.loginCallback != null) {
									communicator.executor
											.submit(new HandshakeResponseTask(this, r));
								}
							} else if (r.ret == 1) {
								Logger.debug("socket",
										"SocketConnect onRead handshake ret code 0x1 tourist token invalid!! Must register again...");
								Context context = communicator.context;
								// Submitted even when context is null; the task itself then does
								// nothing.
								communicator.executor.submit(new TouristRegisterTask(this, context));
							}else if (r.ret <= -800) {
								Logger.debug("socket",
										"SocketConnect onRead handshake ret code " +  r.ret + " SSO token invalid!! Must invalid sso login...");
								Context context = communicator.context;
								communicator.executor.submit(new SsoInvalidTask(this, context));
							}else {
								Logger.debug("socket",
										"SocketConnect OnRead handshake response but ret code is invalid: "
												+ r);
							}
						}
					} else {
						if (Logger.isDebugEnabled()) {
							Logger.debug("socket",
									"SocketConnect onSocketResponseListener read an handshake resp but data is empty or invalid...seq: "
											+ seq + " ispush:" + isPush);
						}
					}
				} else {
					byte[] data = JceCodec.encryptLines(response.body,communicator.a2Key);
					LongConnRspCannon cannon = (LongConnRspCannon) JceCodec.decodeJce(data, LongConnRspCannon.class);
					if (Logger.isDebugEnabled()) {
						Logger.debug("socket",
								"SocketConnect onReaderListener read a not-handshake response Must be a heartbeat response: "
										+ cannon);
					}
					Context context = communicator.context;
					// Submitted for every matched reply that is not a handshake, even when
					// decoding returned null.
					communicator.executor.submit(new HeartbeatResponseTask(this,cannon, context));
				}
			}
		} else {
			if (Logger.isDebugEnabled()) {
				Logger.debug("socket",
						"SocketConnect onSocketResponseListener socket response is null or invalid Can't process seq: "
								+ seq + " ispush:" + isPush);
			}
		}
	}

}
