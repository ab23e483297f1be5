/*
 * Callbacks reporting a connection start, its connect result code, and its close code.
 */
package com.tencent.meitusiyu.socket;

/**连接相关的状态侦听
 * 
 */
public interface ConnectionListener {
	void onStartConnect(int linkid, int linktype,
			int iSNetWorkIPIndex, int port);
	void onFinishConnect(int linkid, int errorcode);
	void onClose(int linkid, int closecode);
}
