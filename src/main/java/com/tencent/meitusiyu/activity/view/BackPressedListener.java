/*
 * Callback that SpinnerDialog calls when the back key is pressed while it shows.
 */
package com.tencent.meitusiyu.activity.view;

public interface BackPressedListener {
	public void onBackPressed();
}
