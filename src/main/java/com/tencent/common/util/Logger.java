/*
 * Every debug and info overload checks the static debug flag before calling Log.d or Log.i, while
 * warn and error always reach Log.w and Log.e. The five is... methods all return that same flag.
 * Messages pass through String.valueOf, so a null message logs as "null" instead of throwing.
 */
package com.tencent.common.util;

import android.util.Log;

/**
 * The app's log, on android.util.Log, behind one debug switch. Two-string forms take (tag, message);
 * a few call sites pass them the other way round, which only swaps what Log shows as the tag.
 */
public final class Logger {
    /**
     * This is the tag used by the forms that take no tag.
     */
    private static final String TAG = "meitusiyu";

    /** The debug switch: while it is off, nothing below warnings is logged. */
    private static boolean debug = true;

    private Logger() {
    }

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isDebugEnabled() {
        return debug;
    }

    public static boolean isEnabled() {
        return debug;
    }

    public static boolean isLogEnabled() {
        return debug;
    }

    public static boolean isLoggable() {
        return debug;
    }

    public static void d(String msg) {
        debug(TAG, msg, null);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable t) {
        debug(tag, msg, t);
    }

    public static void debug(String msg) {
        debug(TAG, msg, null);
    }

    public static void debug(String tag, String msg) {
        debug(tag, msg, null);
    }

    /**
     * This (String, Throwable) form logs under the default tag, while debug(String, String) treats
     * its first argument as the tag.
     */
    public static void debug(String msg, Throwable t) {
        debug(TAG, msg, t);
    }

    public static void debug(String tag, String msg, Throwable t) {
        if (debug) {
            // Log.d accepts a null throwable, so the forms without one pass null here.
            Log.d(tag, String.valueOf(msg), t);
        }
    }

    public static void log(String msg) {
        debug(TAG, msg, null);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void log(String msg, Throwable t) {
        debug(TAG, msg, t);
    }

    public static void log(String tag, String msg, Throwable t) {
        debug(tag, msg, t);
    }

    public static void print(String msg) {
        debug(TAG, msg, null);
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    /**
     * Unlike info(String, String), this form takes no tag and uses the default.
     */
    public static void info(String msg, Throwable t) {
        if (debug) {
            Log.i(TAG, String.valueOf(msg), t);
        }
    }

    public static void warn(String msg) {
        warn(TAG, msg, null);
    }

    public static void warn(String tag, String msg) {
        warn(tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    public static void error(String msg) {
        error(TAG, msg, null);
    }

    public static void error(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void error(String msg, Throwable t) {
        error(TAG, msg, t);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    /**
     * This is the same as error(msg, t), under the default tag.
     */
    public static void logError(String msg, Throwable t) {
        error(TAG, msg, t);
    }
}
