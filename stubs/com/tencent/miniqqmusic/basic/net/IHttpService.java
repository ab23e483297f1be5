/*
 * Stand-in for the mini QQ Music player library's HTTP service interface
 * (com.tencent.miniqqmusic.basic), whose service and server can't be had: a request answered
 * through a callback, and a download into a file reported through a split callback.
 */
package com.tencent.miniqqmusic.basic.net;

import android.os.RemoteException;

public interface IHttpService {

    void sendMsg(RequestMsg msg, ICallbackListener listener) throws RemoteException;

    void sendSplitMsg(RequestMsg msg, String path, ISplitCallbackListener listener) throws RemoteException;
}
