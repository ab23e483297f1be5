/*
 * Reports a two-finger rotation to the ROTATE validator. It sends mode 0 with the midpoint when
 * pointer index 1 goes down, mode 1 on each two-finger move, and mode 2 when any pointer lifts.
 * recognize starts from 3, returns 4 when the validator rejects a call, and returns 0 for
 * single-pointer events and other actions.
 */
package com.tencent.common.component.touchanalizer;

import android.view.MotionEvent;

import com.tencent.common.component.touchanalizer.TouchAnalizer.BehaviorType;

public class Rotate extends GestureRecognizer {

	private float downX;
	private float downY;
	private float secondX;
	private float secondY;
	private float centerX;
	private float centerY;
	private float lastAngle = 0;

	public Rotate(TouchAnalizer analizer) {
		super(analizer);
		behaviorType = BehaviorType.ROTATE;
	}

	@Override
	public int recognize(MotionEvent event) {
		int result = 3;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX(); // first pointer down
			downY = event.getY();
			result = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			downX = event.getX(); // first pointer move
			downY = event.getY();
			if (event.getPointerCount() == 2) {
				try {
					secondX = event.getX(1);
					secondY = event.getY(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				float currentAngle = getAngle();
				// lastAngle is set only when a pointer goes down, so each move passes the starting
				// angle and the current angle rather than a per-move step.
				if (!analizer.notifyCallback(BehaviorType.ROTATE, lastAngle, currentAngle, 1)) {
					result = 4;
				}
				break;
			}
		default:
			result = 0;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			downX = event.getX(0);
			downY = event.getY(0);
			lastAngle = getAngle();
			result = 0;
			break;
		case MotionEvent.ACTION_POINTER_2_DOWN:
			try {
				secondX = event.getX(1);
				secondY = event.getY(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			centerX = (secondX + downX) / 2;
			centerY = (downY + secondY) / 2;
			lastAngle = getAngle();
			if (!analizer.notifyCallback(BehaviorType.ROTATE, centerX, centerY, 0)) {
				result = 4;
			}
			break;
		case MotionEvent.ACTION_POINTER_2_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			if (!analizer.notifyCallback(BehaviorType.ROTATE, 0, 0, 2)) {
				result = 4;
			}
			break;
		}
		return result;
	}

	/**
	 * Direction from the first pointer to the second, in radians: atan of dy over |dx| gives a
	 * value between -π/2 and π/2, and a leftward dx reflects it to π minus that value. For an
	 * offset of (-1, 1), atan(1) = π/4 becomes 3π/4.
	 */
	private float getAngle() {
		// When dx is zero, dX becomes a tiny positive number so no reflection happens; with dy
		// nonzero, dividing by |dx| gives an infinite slope and atan returns ±π/2.
		float dX = (secondX - downX == 0) ? 0.0000001f : (secondX - downX);
		float tmpAngle = (float) Math.atan((secondY - downY) / Math.abs(secondX - downX));
		if (dX < 0) {
			tmpAngle = (float) (Math.PI - tmpAngle);
		}
		return tmpAngle;
	}
}
