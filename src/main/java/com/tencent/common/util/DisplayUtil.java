/*
 * Pixel and density helpers. They read an Activity's default display size, convert between dp and
 * px using DisplayMetrics.density with rounding to the nearest integer, and tag a Bitmap with a
 * density chosen from the device's density band and a quality flag.
 */
package com.tencent.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

public class DisplayUtil {

	 private static int cachedWidth = -1;
	 private static int cachedHeight = -1;

	 /**
	     * 以像素的形式返回显示宽度
	     * @param activity
	     *        The Activity for which we want the display width.
	     * @return Display width in pixels.
	     */
	    public static int getDisplayWidth(Activity activity) {
	        int i ;
	        i = activity.getWindowManager().getDefaultDisplay().getWidth();
	        return i;
	    }

	    /**
	     * 以像素的形式返回显示高度
	     * @param activity
	     *        The Activity for which we want the display height.
	     * @return Display height in pixels.
	     */
	    public static int getDisplayHeight(Activity activity) {
	        int i ;
	        i = activity.getWindowManager().getDefaultDisplay().getHeight();
	        return i;
	    }
	    
	    public static int dpToPx(final Context context, final float dp) {
	        float densityRatio = context.getResources().getDisplayMetrics().density;
	        float scaledDensityRatio = context.getResources().getDisplayMetrics().scaledDensity;
	        // Adding 0.5 before the int cast rounds positive results to the nearest integer:
	        // density 1.5 and 7 dp give 10.5 + 0.5, cast to 11 px.
	        return (int) (densityRatio * dp + 0.5f);
	    }

	    public static int pxToDp(final Context context, final int px) {
	        float densityRatio = context.getResources().getDisplayMetrics().density;
	        // Inverse of dpToPx with the same rounding: 100 px at density 1.5 gives 66.67 + 0.5,
	        // cast to 67 dp.
	        return (int) (px / densityRatio + 0.5f);
	    }
	    
	    public static void setBitmapDensity(Context context, Bitmap bitmap, boolean highQuality) {
	        if (context == null || bitmap == null) {
	            return;
	        }
	        float densityRatio = context.getResources().getDisplayMetrics().density;
	        // The bands are below 1.0, 1.0 up to 2.0, and 2.0 or more; highQuality picks the
	        // higher of each band's two values. A higher declared density makes the bitmap draw
	        // smaller on a given canvas. Example: density 1.5 with highQuality sets 320.
	        if (densityRatio < 1.0f) {
	            if (highQuality) {
	                bitmap.setDensity(240);
	            } else {
	                bitmap.setDensity(200);
	            }
	            
	        } else if (densityRatio >= 1.0f && densityRatio < 2.0f) {
	            if (highQuality) {
	                bitmap.setDensity(320);
	            } else {
	                bitmap.setDensity(240);
	            }
	             
	        } else {
	            if (highQuality) {
	                bitmap.setDensity(480);
	            } else {
	                bitmap.setDensity(320);
	            }
	        }
	    }

}
