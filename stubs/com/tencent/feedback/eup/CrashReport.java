/*
 * Stand-in for the crash-report SDK (not available): keeps the settings the app gives and, once
 * initialised, writes an uncaught exception to the log before the platform's own handler runs.
 */
package com.tencent.feedback.eup;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    private static boolean logAble;

    private static String userId = "";

    public static void setLogAble(boolean enabled, boolean debug) {
        logAble = enabled;
    }

    public static void setUserId(Context context, String id) {
        userId = id;
    }

    public static void initCrashReport(Context context, boolean enabled) {
        if (!enabled) {
            return;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Log.e("CrashReport", "crash of user " + userId + " in " + thread.getName(), e);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
        if (logAble) {
            Log.d("CrashReport", "crash report on for user " + userId);
        }
    }
}
