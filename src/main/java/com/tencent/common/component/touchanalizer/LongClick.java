/*
 * Detects a long press by posting a delayed message on DOWN, which LongClickHandler handles after
 * 600 ms. An up, a move beyond the slop, or any other action cancels the message first. recognize
 * returns 1 when the press is cancelled, which also clears the down point, and 0 otherwise.
 */
package com.tencent.common.component.touchanalizer;

import android.os.Handler;
import android.view.MotionEvent;

import com.tencent.common.component.touchanalizer.TouchAnalizer.BehaviorType;

public class LongClick extends GestureRecognizer {

	private float downX = -1;
	private float downY = -1;
	/**
	 * LongClickHandler sets this once the delay has passed; from then on, moves no longer cancel
	 * the press.
	 */
	boolean longPressed = false;

	private Handler handler;

	private static final int slop = TouchAnalizer.tapSlop;

	public LongClick(TouchAnalizer analizer) {
		super(analizer);
		behaviorType = BehaviorType.LONG_CLICK;
		this.handler = new LongClickHandler(this);
	}

	private boolean isMoved(MotionEvent e) {
		if (null == e || downX == -1 || downY == -1) return true;
		float xdis = downX - e.getX();
		float ydis = downY - e.getY();
		// slop is a squared distance, so 400 means 20 pixels.
		return (xdis * xdis + ydis * ydis) > slop;
	}

	@Override
	public int recognize(MotionEvent event) {
		int result = 0;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			longPressed = false;
			// The press position, truncated to int, travels as the message arguments.
			handler.sendMessageDelayed(handler.obtainMessage(0, (int) event.getX(), (int) event.getY()), 600);
			break;
		case MotionEvent.ACTION_UP:
			handler.removeMessages(0);
			result = 1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!longPressed) {
				if (isMoved(event)) {
					handler.removeMessages(0);
					result = 1;
				}
			}
			break;
		default:
			handler.removeMessages(0);
			result = 1;
			break;
		}
		if (result == 1 || result == 2) {
			downX = downY = -1;
		}
		return result;
	}
}
