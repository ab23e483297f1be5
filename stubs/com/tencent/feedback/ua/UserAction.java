/*
 * Stand-in for the analytics SDK (not available): gives the device a QIMEI, a random id kept in
 * the app's preferences.
 */
package com.tencent.feedback.ua;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UserAction {

    private static String qimei;

    public static void initUserAction(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("UserAction", 0);
        qimei = prefs.getString("qimei", null);
        if (qimei == null) {
            qimei = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("qimei", qimei).commit();
        }
    }

    /** null until initUserAction ran. */
    public static String getQIMEI() {
        return qimei;
    }
}
