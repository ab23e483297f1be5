/*
 * Keeps one process-wide heartbeat driver for the long connection. start() stores a command-603
 * request carrying the caller's credentials and arms a java.util.Timer. The Timer's
 * SocketHeartBeatTask calls sendHeartBeat() 120000 ms (two minutes) later and re-arms itself.
 * sendHeartBeat() sends a KeepAliveRequest packet when the connection reports ready and asks it to
 * reconnect otherwise. The task reads the request and timer fields directly, so start() must run
 * before any heartbeat goes out.
 */
package com.tencent.meitusiyu.socket;

import com.tencent.common.util.JceCodec;
import com.tencent.common.util.Logger;
import com.tencent.weibo.cannon.KeepAliveRequest;
import com.tencent.weibo.cannon.LongConnReqCannon;

import java.util.Arrays;
import java.util.Timer;

/**
 * 长连接心跳Helper, 用来处理长连接的心跳功能
 * 
 */
public class SocketHeartBeat {
	SocketHeartBeatTask task;
	
	FromAppRequest request;
	
	private static SocketHeartBeat instance = null;
	
	//连接
	private SocketConnectCommunicator connection;
	
	private SocketHeartBeat(SocketConnectCommunicator connection){
		this.connection = connection;
	}
	/**心跳定时器*/
	Timer timer = null;
	
	/**
	 * 获取心跳helper对象
	 * @param connection
	 * @return
	 */
	public static SocketHeartBeat getInstance(SocketConnectCommunicator connection){
		if(Logger.isLoggable()) Logger.info("SocketHeartBeat initials with this socket!"+connection);
		if(instance == null){
			instance = new SocketHeartBeat(connection);
		}
		return instance;
	}

	/**
	 * 启动心跳Loop
	 * @param request
	 */
	public void start(FromAppRequest request){
		// The same uin (by equals) and the same a2 contents (Arrays.equals compares bytes) leave
		// the running timer untouched, so repeated calls with one login do not restart the
		// two-minute wait.
		if(this.request != null && this.request.uin.equals(request.uin)  && Arrays.equals(this.request.a2, request.a2));
		else {
			if(Logger.isLoggable())Logger.info("socket","SocketHeartBeat start timer ...");
			this.request = buildHeartBeatRequest(request);
			// Cancelling the old task and Timer before creating new ones means a credential change
			// leaves only the new chain running.
			if(this.task != null) this.task.cancel();
			if(this.timer != null) this.timer.cancel();
			this.timer =new Timer();
			this.task = new SocketHeartBeatTask(this);
			try{
			// The first heartbeat fires 120000 ms after start; any scheduling exception is
			// discarded.
			timer.schedule(task, 120000L);
			}catch(Exception e){}
		}
	}
	
	/**
	 * 构建一个心跳Request
	 * @param request
	 */
	private FromAppRequest buildHeartBeatRequest(FromAppRequest request){
		//构建内建心跳 
		FromAppRequest req = new FromAppRequest(603);
		
		req.uin = request.uin;
		req.a2 = request.a2;
		req.a2Key = request.a2Key;
		req.extraKey = request.extraKey;
		req.extras = request.extras;
		req.areaCode = request.areaCode;
		req.sessionId = request.sessionId;
		return req;
	}
	
	/**
	 * 发送心跳
	 */
	public void sendHeartBeat(){
		// When the connection is not ready this tick sends nothing, and the next tick two minutes
		// later checks again.
		if(connection.isReady()){
			if(Logger.isLoggable())
				Logger.info("socket","SocketHeartBeatThread begins 2 send heartBeat!");
			connection.sendData(buildHeartBeatPacket());
		}else{
			connection.reconnect();
		}
	}
	
	/**
	 * 构建心跳包
	 * @return
	 */
	private byte[] buildHeartBeatPacket(){
		LongConnReqCannon msg = new LongConnReqCannon();
		msg.header = SocketPackets.buildRequestHead(request);
		msg.body = JceCodec.encodeJce(new KeepAliveRequest());
		// The body is an empty KeepAliveRequest; the whole head-plus-body struct is encrypted with
		// request.a2Key, or left plain when that key is null.
		return SocketPackets.toSocketBytes(msg, 50000, (byte)1, (byte)2, request.a2Key);
	}
}
