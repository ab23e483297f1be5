/*
 * Callback interface that reports a panel's visibility as an int.
 */
package com.tencent.WBlog.meitusiyu.activity;

public interface PanelStateListener {
	void onPanelVisibilityChanged(int i);
}
