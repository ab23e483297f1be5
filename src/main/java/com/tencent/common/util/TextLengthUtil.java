package com.tencent.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.util.UUID;

/**
 * Length of a message as the 140 limit counts it, and device details.
 */
public final class TextLengthUtil {

    private static final String PREFS = "device";

    private static final String GUID_KEY = "guid";

    private TextLengthUtil() {
    }

    /**
     * The length the 140 limit counts: a character outside ASCII counts one, an ASCII character half,
     * a half rounds up. A character is a code point, so an emoji of two chars counts one.
     */
    public static int getLength(String text) {
        if (text == null) {
            return 0;
        }
        int halves = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            halves += cp < 0x80 ? 1 : 2;
            i += Character.charCount(cp);
        }
        return (halves + 1) / 2;
    }

    /** Whether the device draws with hardware acceleration (Android 3.0 and up). */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /** The phone's IMEI, or "" where it can't be read. */
    public static String readImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            Logger.warn("TextLengthUtil", "no imei: " + e);
            return "";
        }
    }

    /** This installation's device id: made once, then kept in the preferences. */
    public static String readGuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String guid = prefs.getString(GUID_KEY, null);
        if (guid == null) {
            guid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(GUID_KEY, guid).commit();
        }
        return guid;
    }

    public static void showToast(Context context, int resId, boolean longDuration) {
        Toast.makeText(context, resId, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
