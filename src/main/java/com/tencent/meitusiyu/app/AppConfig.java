package com.tencent.meitusiyu.app;

import android.os.Environment;

/**
 * The app's fixed configuration.
 */
public final class AppConfig {

    /**
     * The 16-byte TEA key of the HTTP protocol's packets (JceCodec's one-argument encrypt and decrypt); the
     * server holds the same. A class of its own, so that reading it needs none of AppConfig's Android paths.
     */
    public static final class Protocol {
        public static final byte[] KEY = {
                0x4d, 0x54, 0x53, 0x59, 0x2d, 0x70, 0x72, 0x6f, 0x74, 0x6f, 0x63, 0x6f, 0x6c, 0x2d, 0x31, 0x36 };

        private Protocol() {
        }
    }

    /**
     * The servers to choose from. The index is pref "server_url" of MeitusiyuAppInterface (2 when unset,
     * changed with setServerIndex); entry i of serverUrls is the HTTP address of the requests and the
     * uploads, entry i of longConnHosts the long connection's host:port.
     */
    public static String[] serverUrls = { "http://gateway.example/", "http://203.0.113.10:8082/",
            "http://gateway.example/" };

    public static String[] longConnHosts = { "gateway.example", "203.0.113.10:8082",
            "longconn.example:14000" };

    /**
     * The server in use: MeitusiyuAppInterface.init fills both from the lists when currentServer is
     * empty, so a run set up beforehand (e.g. "http://127.0.0.1:8080/" and "127.0.0.1:14000") keeps
     * its own.
     */
    public static String currentServer;

    public static String longConnHost;

    /** Where the write screen's fonts are downloaded from (WhisperFontSetView); a run against a server of
     * its own points it there (e.g. "http://127.0.0.1:8080/"). */
    public static String fontServer = "http://cdn.example/";

    /** The screen a chat or dynamic notification opens on (NotificationUtils ids 20020 / 20030). */
    public static int pushType;

    /** The emoji codes written in texts; code i is drawn with drawable h001 + i. */
    public static final String[] emojiCodes = new String[108];

    /** The emoji indexes whose bitmaps are decoded ahead (all of them). */
    public static final int[] emoticonIds = new int[108];

    static {
        for (int i = 0; i < emojiCodes.length; i++) {
            emojiCodes[i] = String.format("[e%03d]", i + 1);
            emoticonIds[i] = i;
        }
    }

    private static final String APP_DIR = Environment.getExternalStorageDirectory().getPath() + "/meitusiyu/";

    public static final String FONT_DIR = APP_DIR + "font/";

    public static final String savePathPrefix = APP_DIR;

    public static final String cameraFilePath = APP_DIR + "camera.jpg";

    private AppConfig() {
    }
}
