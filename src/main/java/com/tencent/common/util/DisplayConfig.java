/*
 * Global screen metrics and quality settings. initScreenMetrics must run with a Context before the
 * getters are relied on: it fills screenWidth, screenHeight and screenDensity, and it can switch
 * off highDensity and smoothRendering. Until then the size fields are 0.
 */
package com.tencent.common.util;

import android.content.Context;
import android.os.Build;

public class DisplayConfig {
	public static float screenDensity;
	public static int screenWidth;
	public static int screenHeight;

	public static boolean smoothRendering = true;

	private static boolean highDensity = true;

	public static void initScreenMetrics(Context context) {
		int orientation = context.getResources().getConfiguration().orientation;
		// Orientation 1 is portrait and 2 landscape. In landscape the axes are swapped, so
		// screenWidth holds the portrait width either way; an undefined orientation takes the
		// smaller side as the width.
		if (orientation == 1) {
			screenWidth = context.getResources().getDisplayMetrics().widthPixels;
			screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		} else if (orientation == 2) {
			screenWidth = context.getResources().getDisplayMetrics().heightPixels;
			screenHeight = context.getResources().getDisplayMetrics().widthPixels;
		} else {
			int width = context.getResources().getDisplayMetrics().widthPixels;
			int height = context.getResources().getDisplayMetrics().heightPixels;

			screenWidth = Math.min(width, height);
			screenHeight = Math.max(width, height);
		}
		screenDensity = context.getResources().getDisplayMetrics().density;
		new StringBuffer().append(screenWidth).append("*").append(screenHeight);
		int maxSide = screenWidth > screenHeight ? screenWidth : screenHeight;
		// highDensity is private and only cleared here, so once false it stays false. Example:
		// 480x800 at density 1.5 keeps it (8 threads); 320x480 clears it (5 threads).
		if ((maxSide < 800) || (screenDensity <= 1.0F))
			highDensity = false;
		if ((getSdkVersion() < 7) || (!TextLengthUtil.isSupported()))
			smoothRendering = false;
	}

	public static int getSdkVersion() {
		int i = 0;
		try {
			// Build.VERSION.SDK is a string; if it fails to parse, 0 is returned, which also
			// clears smoothRendering.
			i = Integer.valueOf(Build.VERSION.SDK).intValue();
		} catch (NumberFormatException e) {
		}
		return i;
	}

	public static int getMinPictureSide() {
		return 1000;
	}

	public static int getJpegQuality() {
		return 85;
	}

	public static int getContentWidth() {
		// A screenWidth of 720 gives 540; before initScreenMetrics the result is -180.
		return screenWidth - 180;
	}

	public static int getThreadCount() {
		if (highDensity) {
			return 8;
		}
		return 5;
	}

	public static int getScreenWidth(){
		return screenWidth;
	}
	
}
