/*
 * Posted 1 s after a first load so that the view's listener shows the flip tip.
 */
package com.tencent.meitusiyu.activity.view;

class ShowTipsRunnable implements Runnable {
	final CardFlipView owner;

	ShowTipsRunnable(CardFlipView owner) {
	    this.owner = owner;
	}
	
	public void run() {
	    owner.listener.showFlipTips();
	}
}
