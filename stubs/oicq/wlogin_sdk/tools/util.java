/*
 * Stand-in for the QQ sign-in SDK's tool class (the SDK is not available): only the switch of its
 * logcat output, which SystemInfo turns off in release builds.
 */
package oicq.wlogin_sdk.tools;

public class util {

    public static boolean LOGCAT_OUT = false;
}
