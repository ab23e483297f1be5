/*
 * Stand-in for the mini QQ Music player library's service binder helper
 * (com.tencent.miniqqmusic.basic), whose service can't be had: binds a context to QQPlayerService
 * with the given connection and unbinds it again; sService is the player the app shares.
 */
package com.tencent.miniqqmusic.basic.audio;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.HashMap;

public class QQMusicServiceUtils {

    public static IQQPlayerService sService = null;

    private static final HashMap<Context, ServiceConnection> connections = new HashMap<Context, ServiceConnection>();

    public static boolean bindToService(Context context, ServiceConnection connection) {
        connections.put(context, connection);
        return context.bindService(new Intent(context, QQPlayerService.class), connection,
                Context.BIND_AUTO_CREATE);
    }

    public static void unbindFromService(Context context) {
        ServiceConnection connection = connections.remove(context);
        if (connection != null) {
            context.unbindService(connection);
        }
        sService = null;
    }
}
