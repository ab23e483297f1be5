/*
 * Handler for the card view: message 3 loads arg1 cards, forward when arg2 is 0, unless the view
 * is waiting, in which case it only clears refreshing.
 */
package com.tencent.meitusiyu.activity.view;

import android.os.Handler;
import android.os.Message;

class FlipHandler extends Handler {
	final CardFlipView owner;

	FlipHandler(CardFlipView owner) {
	    this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
	    switch (msg.what) {
	    case 3:
	    	if (!owner.waiting)
	    		owner.loadItems(msg.arg1, msg.arg2 == 0);
	    	else
	    		owner.refreshing = false;
	        break;
	    }
	}
}
