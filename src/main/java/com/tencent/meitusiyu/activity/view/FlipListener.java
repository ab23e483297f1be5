/*
 * Callbacks from CardFlipView to show the flip tip and to handle a tap on a card's more part.
 */
package com.tencent.meitusiyu.activity.view;

import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;

public interface FlipListener {
	public void showFlipTips();

	public void onItemClickMore(WhisperImageBean bean);
}
