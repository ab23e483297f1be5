/*
 * Sends debug, warn and error messages to android.util.Log under a tag taken from the caller's
 * argument, after an isLoggable check. Each of these methods returns Log's result, or 0 when the
 * check fails.
 */
package com.tencent.gallerymanager.gallery.common;

import android.util.Log;

public class AppLog {

    private static final String DEFAULT_TAG = "QQCamera";

    /**
     * A null argument gives the default tag and a String is used as the tag itself. Any other
     * object gives its class's simple name, so passing this from a class named PhotoView tags the
     * line "PhotoView".
     */
    public static String getTag(Object object) {
        return object == null ? DEFAULT_TAG : (object instanceof String) ? (String)object : object
                .getClass()
                .getSimpleName();
    }

    public static int debug(Object obj, String msg) {
        String tag = getTag(obj);
        return isLoggable(Log.DEBUG, tag) ? Log.d(tag, msg) : 0;
    }

    public static int d(Object obj, String msg) {
        return debug(obj, msg);
    }

    public static int warn(Object obj, String msg) {
        String tag = getTag(obj);
        return isLoggable(Log.WARN, tag) ? Log.w(tag, msg) : 0;
    }

    public static int info(Object obj, String msg) {
        return 0;
    }

    public static int error(Object obj, String msg) {
        String tag = getTag(obj);
        return isLoggable(Log.ERROR, tag) ? Log.e(tag, msg) : 0;
    }

    public static long currentTimeMillis() {
        return 0;
    }

    public static void log(String string) {

    }

    public static boolean isLoggable(int level, String tag) {
        return true;
    }

}
