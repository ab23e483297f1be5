/*
 * Persists share-related strings in the private SharedPreferences file RMS_SHARE. commit writes
 * synchronously, and loadString returns an empty string for a key never saved.
 */
package com.tencent.WBlog.meitusiyu.share;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePrefs {

	public static final void saveString(Context context, String key, String value){
		SharedPreferences sp = context.getSharedPreferences("RMS_SHARE", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public static final String loadString(Context context, String key){
		return context.getSharedPreferences("RMS_SHARE", Context.MODE_PRIVATE).getString(key, "");
	}
}
