/*
 * Stand-in for the mini QQ Music player library's player service (com.tencent.miniqqmusic.basic),
 * which can't be had: the broadcast actions it sends and hears. It plays nothing: binding to it
 * gives no player.
 */
package com.tencent.miniqqmusic.basic.audio;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class QQPlayerService extends Service {

    public static final String SONG_CHANGED = "com.tencent.miniqqmusic.SONG_CHANGED";
    public static final String META_CHANGED = "com.tencent.miniqqmusic.META_CHANGED";
    public static final String SERVICE_PLAY_TIPS = "com.tencent.miniqqmusic.SERVICE_PLAY_TIPS";
    public static final String PLAYBACK_COMPLETE = "com.tencent.miniqqmusic.PLAYBACK_COMPLETE";
    public static final String SERVICE_EXIT = "com.tencent.miniqqmusic.SERVICE_EXIT";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
