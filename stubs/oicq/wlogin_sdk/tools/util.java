/*
 * Stand-in for the QQ sign-in SDK's tool class (the SDK, a sign-in service, is not available): the
 * switch of its logcat output, which SystemInfo turns off in release builds, and the few helpers
 * the app's QQ sign-in calls.
 */
package oicq.wlogin_sdk.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

public class util {

    public static boolean LOGCAT_OUT = false;

    /** The bytes as hex digits ("" for null). */
    public static String buf_to_string(byte[] buf) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; buf != null && i < buf.length; i++) {
            hex.append(Character.forDigit((buf[i] >> 4) & 0xF, 16)).append(Character.forDigit(buf[i] & 0xF, 16));
        }
        return hex.toString();
    }

    /** The MD5 of the package's first signing certificate, or null when the package is unknown. */
    public static byte[] getPkgSigFromApkName(Context context, String pkg) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            return MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether the installed QQ can sign the user in at once; the stand-in's QQ always can. */
    public static boolean CheckMayFastLogin(Context context) {
        return true;
    }
}
