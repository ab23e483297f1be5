/*
 * Recognizes a tap: a release within 20 pixels (squared slop 400) of the press returns 2, while a
 * move or release beyond that distance, or any other action, returns 1. Both results clear the
 * stored press point. While the press is held the result is 0, except on DOWN, where an attached
 * listener's onGesture result is returned instead.
 */
package com.tencent.common.component.touchanalizer;

import android.view.MotionEvent;

import com.tencent.common.component.touchanalizer.TouchAnalizer.BehaviorType;

public class SingleClick extends GestureRecognizer {

	private static final int slop = TouchAnalizer.tapSlop;

	private float downX = -1;
	private float downY = -1;

	public SingleClick(TouchAnalizer analizer) {
		super(analizer);
		behaviorType = BehaviorType.SINGLE_CLICK;
	}

	private boolean isMoved(MotionEvent e) {
		// An unset press point counts as moved, so a release with no tracked press returns 1.
		if (null == e || downX == -1 || downY == -1) return true;
		float xdis = downX - e.getX();
		float ydis = downY - e.getY();
		return (xdis * xdis + ydis * ydis) > slop;
	}

	@Override
	public int recognize(MotionEvent event) {
		int result = 0;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			if (listener != null) result = listener.onGesture(behaviorType, downX, downY, 0);
			break;
		case MotionEvent.ACTION_UP:
			if (isMoved(event)) {
				result = 1;
				break;
			}
			result = 2;
			break;
		case MotionEvent.ACTION_MOVE:
			if (isMoved(event)) {
				result = 1;
			}
			break;
		default:
			result = 1;
			break;
		}
		if (result == 1 || result == 2) {
			downY = downX = -1;
		}
		return result;
	}

}
