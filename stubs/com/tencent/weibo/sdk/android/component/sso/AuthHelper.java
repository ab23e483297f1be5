/*
 * Stand-in for the Tencent Weibo SDK's single sign-on (a sign-in service that can't be had): the
 * sign-in goes through the Tencent Weibo app, so auth answers the registered listener with "not
 * installed" when that app is missing and "version mismatch" (the stand-in can't talk to it) when
 * it is there. No token is ever made.
 */
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public class AuthHelper {
    static final String WEIBO_PACKAGE = "com.tencent.WBlog";
    private static final Map<Context, OnAuthListener> listeners = new HashMap<Context, OnAuthListener>();

    public static void register(Context context, OnAuthListener listener) {
        listeners.put(context, listener);
    }

    public static void unregister(Context context) {
        listeners.remove(context);
    }

    /** Starts the sign-in for the listener registered with this context. */
    public static boolean auth(Context context) {
        OnAuthListener listener = listeners.get(context);
        if (listener == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            listener.onWeiboVersionMisMatch();
        } catch (PackageManager.NameNotFoundException e) {
            listener.onWeiBoNotInstalled();
        }
        return true;
    }
}
