/*
 * Stand-in for the mini QQ Music player library's download callback (com.tencent.miniqqmusic.basic),
 * whose service can't be had: a download finished, failed, or made progress.
 */
package com.tencent.miniqqmusic.basic.net;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISplitCallbackListener extends IInterface {

    void onFinish(int resultState, Bundle bundle) throws RemoteException;

    void onUnFinish(int resultState, Bundle bundle) throws RemoteException;

    void onDownloading(Bundle bundle, long curSize, long allSize) throws RemoteException;

    void handleState(int currState) throws RemoteException;

    abstract class Stub extends Binder implements ISplitCallbackListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
