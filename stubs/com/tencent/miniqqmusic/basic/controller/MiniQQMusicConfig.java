/*
 * Stand-in for the mini QQ Music player library's settings (com.tencent.miniqqmusic.basic), which
 * can't be had: the host app's name (it makes the app's broadcast actions its own), album art is
 * fetched on Wi-Fi only, at the mini size (82 x 82), into the temp folder.
 */
package com.tencent.miniqqmusic.basic.controller;

import java.io.File;

public class MiniQQMusicConfig {

    public static String getAppName() {
        return "meitusiyu";
    }

    public static boolean isLoadAlbumByGprs() {
        return false;
    }

    public static int getAlbumWidth() {
        return 82;
    }

    public static int getAlbumHeight() {
        return 82;
    }

    public static String getAlbumTmpPath() {
        return System.getProperty("java.io.tmpdir") + File.separator;
    }
}
