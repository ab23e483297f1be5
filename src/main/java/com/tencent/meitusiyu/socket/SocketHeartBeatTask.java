/*
 * TimerTask that sends one heartbeat and then schedules a fresh task on the same Timer 120000 ms
 * later, so heartbeats repeat every two minutes. A null request ends the chain. A new task is
 * needed each time because a TimerTask can be scheduled only once.
 */
package com.tencent.meitusiyu.socket;

import com.tencent.common.util.Logger;

import java.util.TimerTask;

/**
 * 实现了Runnable, 作为一个Timer定时任务
 * 
 */
class SocketHeartBeatTask extends TimerTask {
	
	final SocketHeartBeat heartBeat;
	SocketHeartBeatTask(SocketHeartBeat heartBeat){
		super();
		this.heartBeat = heartBeat;
	}
	@Override
	public void run() {
		if(Logger.isLoggable())
			Logger.info("socket","SocketHeartBeat loop to send heartbeat with request: "+heartBeat.request);
		if(heartBeat.request != null){
			//发送心跳
			heartBeat.sendHeartBeat();
			heartBeat.task = new SocketHeartBeatTask(heartBeat);
			try{
				heartBeat.timer.schedule(heartBeat.task, 120000L);
			}catch(Exception e){
				Logger.error("socket","SocketHeartBeat Loop schedule failed with exception..",e);
			}
		}
	}
}
