/*
 * Stand-in for the Tencent Weibo SDK's persistence/config helper (the SDK can't be had): keeps the
 * share tokens in the app's SharedPreferences file "weibo_sdk" and gives the SDK configuration
 * (APP_KEY) as Properties.
 */
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;

import java.util.Properties;

public class Util {
    private static final String PREFS = "weibo_sdk";
    private static final Properties config = new Properties();

    static {
        config.setProperty("APP_KEY", "YOUR_APP_KEY");
    }

    public static void saveSharePersistent(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getSharePersistent(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static Properties getConfig() {
        return config;
    }
}
