/*
 * Implements ConnectionListener by logging each event and its arguments and changing no state.
 * SocketIoThread reports through this interface with the selection key's hash code as link id,
 * connect results 0 or 1, and close codes 11, 9 or 6.
 */
package com.tencent.meitusiyu.socket;

import com.tencent.common.util.Logger;

class SocketStateListener implements ConnectionListener {

	/**连接*/
	final SocketConnectCommunicator connection;

	SocketStateListener(SocketConnectCommunicator connection){
		this.connection = connection;
	}

	@Override
	public void onStartConnect(int linkid, int linktype, int iSNetWorkIPIndex, int port) {
		Logger.info("SOCKET_State OnStartConnect linkid:"+linkid+" linktype: "+linktype+" ip: "+iSNetWorkIPIndex +" port: "+port);
	}

	@Override
	public void onFinishConnect(int linkid, int errorcode) {
		Logger.info("SOCKET_State OnFinishConnect linkid:"+linkid+" errorcode: "+errorcode);
	}

	@Override
	public void onClose(int linkid, int closecode) {
		Logger.info("SOCKET_State OnClose linkid:"+linkid+" closecode: "+closecode);
	}

}
