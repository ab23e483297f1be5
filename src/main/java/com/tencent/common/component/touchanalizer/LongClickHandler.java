/*
 * Completes a long press: marks the owner as pressed, blocks the single-click and double-click
 * recognizers, then calls the LONG_CLICK validator with the press position and mode -1.
 */
package com.tencent.common.component.touchanalizer;

import android.os.Handler;
import android.os.Message;

import com.tencent.common.component.touchanalizer.TouchAnalizer.BehaviorType;

class LongClickHandler extends Handler {

	final LongClick owner;

	LongClickHandler(LongClick owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.longPressed = true;
		owner.analizer.reset(BehaviorType.SINGLE_CLICK);
		owner.analizer.reset(BehaviorType.DOUBLE_CLICK);
		owner.analizer.notifyCallback(owner.behaviorType, msg.arg1, msg.arg2);
	}
}
