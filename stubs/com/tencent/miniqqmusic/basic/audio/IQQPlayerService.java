/*
 * Stand-in for the mini QQ Music player library's player service interface
 * (com.tencent.miniqqmusic.basic), whose service can't be had: the calls the app makes on it.
 * Stub is the binder a player implements; asInterface hands back a player living in this process
 * (the library's cross-process proxy is not rebuilt, so a binder of another process gives null).
 */
package com.tencent.miniqqmusic.basic.audio;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.tencent.miniqqmusic.basic.pojo.SongInfo;

public interface IQQPlayerService extends IInterface {

    void play() throws RemoteException;

    void pause() throws RemoteException;

    void resume() throws RemoteException;

    void stop() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    SongInfo getCurrent() throws RemoteException;

    void setList(SongInfo[] list, int position, Bundle extra) throws RemoteException;

    abstract class Stub extends Binder implements IQQPlayerService {
        private static final String DESCRIPTOR = "com.tencent.miniqqmusic.basic.audio.IQQPlayerService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IQQPlayerService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IQQPlayerService ? (IQQPlayerService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
