/*
 * Background thread that sleeps one read-timeout interval, then scans connection.pendingRequests
 * under its lock. It removes each entry whose PacketSeq value, compared against
 * System.currentTimeMillis(), is at least one read timeout old. Removal is all it does; no
 * listener is told here. stopThread() ends the loop after the current sleep and scan.
 */
package com.tencent.meitusiyu.socket;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.socket.packet.PacketSeq;

import java.util.Iterator;

/**用来处理发送请求超时的任务
 * 
 */
class SocketTimeoutThread extends Thread {
	/**连接*/
	final SocketConnectCommunicator connection;
	
	private volatile boolean running = true;
	
	/**
	 * 构造函数
	 * @param connection
	 */
	SocketTimeoutThread(SocketConnectCommunicator connection){
		super();
		this.connection = connection;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		while(running){
			try {
				Thread.sleep(connection.getReadTimeout());
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(Logger.isLoggable())
				Logger.info("SocketTimeoutThread begins 2 loop!");
			synchronized(connection.pendingRequests){
				long curr = System.currentTimeMillis();
				
				Iterator iterator = connection.pendingRequests.keySet().iterator();
				while(iterator.hasNext()) {
					Integer pkgseq = (Integer)iterator.next();
					// The key equal to connection.timeout is always skipped, and null values are
					// ignored.
					if(pkgseq.intValue()==connection.timeout)
						continue;
					PacketSeq vpk = (PacketSeq) connection.pendingRequests.get(pkgseq);
					if(vpk==null){
						continue;
					}
					// With a 30000 ms read timeout, an entry stamped 29000 ms ago stays and one
					// stamped 30000 ms ago is removed.
					if(curr - vpk.value < connection.getReadTimeout()) continue;	
					connection.pendingRequests.remove(pkgseq);
					
				}
			}
		}
	}
	/**
	 * 停止线程
	 */
	public void stopThread(){
		running = false;
	}
}
