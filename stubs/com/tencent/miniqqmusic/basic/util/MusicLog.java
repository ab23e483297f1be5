/*
 * Stand-in for the mini QQ Music player library's log (com.tencent.miniqqmusic.basic): android.util.Log.
 */
package com.tencent.miniqqmusic.basic.util;

import android.util.Log;

public class MusicLog {

    public static void e(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
