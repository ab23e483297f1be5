/*
 * Stand-in for the mini QQ Music player library's HTTP engine (com.tencent.miniqqmusic.basic),
 * whose service and music server can't be had: starting it connects to nothing, so sService stays
 * null and the album loads answer "no picture".
 */
package com.tencent.miniqqmusic.basic.net;

import android.content.Context;

public class HttpEngine {

    public static IHttpService sService = null;

    public static void startServer(Context context) {
    }

    public static void unbindFromService(Context context) {
        sService = null;
    }
}
