/*
 * Cancel signal tied to one card that never cancels: both checks return false, and any callback
 * passed in is dropped.
 */
package com.tencent.meitusiyu.activity.view;

import com.tencent.gallerymanager.gallery.util.CancelSignal;
import com.tencent.gallerymanager.gallery.util.LoadCallback;

class EmptyTouchCallback implements CancelSignal {
	final CardItem card;

	EmptyTouchCallback(CardItem card) {
	    this.card = card;
	}
	
	public boolean isCancelled() {
	    return false;
	}
	
	public void setCallback(LoadCallback c) {
	}
	
	public boolean shouldCancel(int level) {
	    return false;
	}
}
