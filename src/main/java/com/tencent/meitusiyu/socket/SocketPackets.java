/*
 * Builds the pieces of outgoing long-connection packets: a handshake info struct, a request head
 * from a FromAppRequest, and the final byte frame. toSocketBytes JCE-encodes a struct and
 * optionally encrypts it with an a2 key. It then prefixes a PacketHeader carrying a length, the
 * "TXWB" bytes, the sequence and two type bytes. SocketHeartBeat builds its heartbeat with
 * buildRequestHead followed by toSocketBytes.
 */
package com.tencent.meitusiyu.socket;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.util.JceCodec;
import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.app.SystemInfo;
import com.tencent.meitusiyu.socket.packet.PacketHeader;
import com.tencent.weibo.cannon.HandshakeReqInfo;
import com.tencent.weibo.cannon.LongConnReqCannonHead;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 构造和编码Socket包
 * 
 */
public class SocketPackets {
	
	/**
	 * 构造JceStruct
	 * @param nacMode NAC模式
	 * @return
	 */
	public static  HandshakeReqInfo buildHandshakeInfo(byte nacMode, short areaCode){		
		// netType is always 1; the qua string and terminal info come from SystemInfo.
		HandshakeReqInfo info = new HandshakeReqInfo();
		info.areaCode = areaCode;
		info.nacMode = nacMode;
		info.netType = 1;
		info.qua = SystemInfo.getQua();
		
        info.terminal = SystemInfo.getDeviceInfo();
		return info;
	}
	

	
	/**
	 * 构造包头
	 * @param request
	 * @return
	 */
	public static LongConnReqCannonHead buildRequestHead(FromAppRequest request){
		LongConnReqCannonHead head = new LongConnReqCannonHead();
		head.setCmdId(request.subCmd);
		// Any areaCode other than 0, 1 or 2 skips setLang.
		switch(request.areaCode){	
			case 0:
				head.setLang("zh-Hans");
				break;
			case 1:
				head.setLang("zh-Hant");
				break;
			case 2:
				head.setLang("en");
				break;
		}
		head.setGzip(true);
		head.setWbid(request.sessionId);
		head.setAutoTriggered((byte)0);
		long uin = 0;
		// A uin of "12345" becomes 12345, while an empty, null or non-numeric uin such as "u12"
		// stays 0. A digit string beyond the long range makes Long.valueOf throw
		// NumberFormatException.
		if(!TextUtils.isEmpty(request.uin) && TextUtils.isDigitsOnly(request.uin))
			uin = Long.valueOf(request.uin);
		head.setUin(uin);
		return head;
	}
	

	/**
	 * JCE编码成Socket数据包
	 * @param req
	 * @param sockseq
	 * @param cType
	 * @param packType
	 * @param a2key
	 * @return
	 */
	public static byte[] toSocketBytes(JceStruct req,int sockseq, byte cType, byte packType, byte[] a2key){
		
		byte[] data = JceCodec.encodeJce(req);
		if(a2key!=null)
			data = JceCodec.encrypt(data, a2key);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			//add header
			dos.write(new PacketHeader(data.length + 32 ,
		    			"TXWB".getBytes(),
		    			(short)0,
		    			sockseq,
		    			cType,
		    			packType
		    		).toBytes());
		    dos.write(data);   
		    return baos.toByteArray();
		} catch (Exception e) {
			Logger.info("SocketSt toSocketBytes failed with exception...",e);
		}finally{
			try {
				baos.close();
			} catch (IOException e1) {
				Logger.info("SocketSt toSocketBytes close baos failed with exception...",e1);
			}
			try {
				dos.close();
			} catch (IOException e1) {
				Logger.info("SocketSt toSocketBytes close dos failed with exception...",e1);
			}
		}		
		// Reached only after an exception while writing, so callers receive null instead of a
		// frame.
		return null;
		
	}

	/**
	 * Sends the struct unencrypted by passing a null key.
	 */
	public static byte[] toSocketBytes(JceStruct msg, int sockseq, byte cType, byte packType) {
		return toSocketBytes(msg, sockseq, cType, packType, null);
	}
	
}
