/*
 * Chooses a login type from whether package com.tencent.mobileqq can be launched and whether the
 * login SDK allows fast login.
 */
package com.tencent.WBlog.meitusiyu.login.util;

import android.content.Context;
import android.content.pm.PackageManager;

import oicq.wlogin_sdk.tools.util;

public class LoginUtil {
	/**
	 * True only when the package manager returns a launch intent for that package; a null package
	 * manager gives false.
	 */
	public static final boolean isQqInstalled(Context context) {
		PackageManager pm = context.getPackageManager();
		if(pm != null && pm.getLaunchIntentForPackage("com.tencent.mobileqq") != null ){
			return true;
		}
		return false;
	}
	
	/**
	 * Returns 3 when installed with fast login possible, 2 when installed without it, and 1 when
	 * not installed.
	 */
	public static final int getLoginType(Context context) {
		if (isQqInstalled(context)) {
			if(util.CheckMayFastLogin(context)) {
				return 3;
			} else {
				return 2;
			} 
		} else {
			return 1;
		}
	}
}
