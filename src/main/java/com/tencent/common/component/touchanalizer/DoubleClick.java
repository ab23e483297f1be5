/*
 * Recognizes a double tap with a state machine: state 0 is idle, 1 means the first press is down,
 * 2 means the first tap is released, and 3 means the second press is down. recognize returns 0
 * while a double tap is still possible, 2 when the second release completes it, and 1 otherwise.
 * Both 1 and 2 clear the state, the stored position and the stored time.
 */
package com.tencent.common.component.touchanalizer;

import android.view.MotionEvent;

import com.tencent.common.component.touchanalizer.TouchAnalizer.BehaviorType;

public class DoubleClick extends GestureRecognizer {

	private long lastTime = -1;
	private float lastX = -1;
	private float lastY = -1;
	private int state = 0;

	DoubleClick(TouchAnalizer analizer) {
		super(analizer);
		behaviorType = BehaviorType.DOUBLE_CLICK;
	}

	/**
	 * Mode 0 checks only the distance from the last down or up point, failing beyond 20 pixels
	 * (400 squared). Any other mode fails beyond 30 pixels (900 squared) or after more than 500 ms
	 * since that point was stored. A null event or an unset point counts as out of range.
	 */
	private boolean isOutOfRange(MotionEvent e, int mode) {
		if (null == e || lastX == -1 || lastY == -1) return true;
		float xDistance = lastX - e.getX();
		float yDistance = lastY - e.getY();
		boolean isOutOfRange = true;
		if (mode == 0) isOutOfRange = (xDistance * xDistance + yDistance * yDistance) > 400;
		else {
			isOutOfRange = (xDistance * xDistance + yDistance * yDistance) > 900;
			isOutOfRange = (isOutOfRange || (System.currentTimeMillis() - lastTime) > 500) ? true : false;
		}
		return isOutOfRange;
	}

	@Override
	public int recognize(MotionEvent event) {

		int result = -1;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (state == 0) {
				state = 1;
				result = 0;
			} else if (state == 2) {
				if (isOutOfRange(event, 1)) {
					state = 1; // too late or too far for a second tap: it starts a new double click
					result = 0;
				} else {
					state = 3;
					result = 0;
				}
			} else {
				// A press while in state 1 or state 3 ends the attempt.
				result = 1;
			}
			lastTime = System.currentTimeMillis();
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// A release more than 20 pixels from the last stored point ends the attempt, even in
			// state 3.
			if (isOutOfRange(event, 0)) {
				result = 1;
				break;
			}
			if (state == 1) {
				state = 2;
				result = 0;
			} else if (state == 3) {
				result = 2;
			} else {
				result = 1;
			}
			lastTime = System.currentTimeMillis();
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves are measured against the last down or up point; moves themselves never update
			// that point.
			if (isOutOfRange(event, 0)) {
				result = 1;
				break;
			}
			result = 0;
			break;
		default:
			result = 1;
			break;
		}

		if (result == 1 || result == 2) {
			state = 0;
			lastTime = -1;
			lastX = lastY = -1;
		}

		return result;
	}
}
