/*
 * Stand-in for the mini QQ Music player library's request callback (com.tencent.miniqqmusic.basic),
 * whose service can't be had: the answer to a request (state 0 is success) and state changes.
 */
package com.tencent.miniqqmusic.basic.net;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ICallbackListener extends IInterface {

    void onResult(int state, ResponseMsg respMsg) throws RemoteException;

    void handleState(int currState) throws RemoteException;

    abstract class Stub extends Binder implements ICallbackListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
