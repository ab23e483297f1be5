/*
 * Reports a two-finger pinch to the PINCH validator. It sends mode 0 with the midpoint when
 * pointer index 1 goes down, mode 1 with the current and previous finger spacing on each
 * two-finger move, and mode 2 when any pointer lifts. recognize starts from 3, returns 4 when the
 * validator rejects a call, and returns 0 for single-pointer events and other actions.
 */
package com.tencent.common.component.touchanalizer;

import android.view.MotionEvent;

import com.tencent.common.component.touchanalizer.TouchAnalizer.BehaviorType;

public class Pinch extends GestureRecognizer {

	private float downX;
	private float downY;
	private float secondX;
	private float secondY;
	private float centerX;
	private float centerY;
	private float lastSpan = 0;

	public Pinch(TouchAnalizer analizer) {
		super(analizer);
		behaviorType = BehaviorType.PINCH;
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
			// A move with any other pointer count falls through into default and returns 0.
			if (event.getPointerCount() == 2) {
				secondX = event.getX(1); // second pointer move
				secondY = event.getY(1);
				float currentSpan = spacing();
				boolean isHit = analizer.notifyCallback(BehaviorType.PINCH, currentSpan, lastSpan, 1);
				// Storing the span means each move reports the change since the previous move; for
				// example, spacing going from 50 to 60 passes (60, 50).
				lastSpan = currentSpan;
				if (!isHit) {
					result = 4;
				}
				break;
			}
		default:
			result = 0;
			break;
		case MotionEvent.ACTION_POINTER_DOWN: // second pointer down
			downX = event.getX(0);
			downY = event.getY(0);
			lastSpan = spacing();
			result = 0;
			break;
		case MotionEvent.ACTION_POINTER_2_DOWN: // pointer at index 1 down
			secondX = event.getX(1);
			secondY = event.getY(1);
			centerX = (secondX + downX) / 2;
			centerY = (downY + secondY) / 2;
			lastSpan = spacing();
			if (!analizer.notifyCallback(BehaviorType.PINCH, centerX, centerY, 0)) {
				result = 4;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_POINTER_2_UP:
			if (!analizer.notifyCallback(BehaviorType.PINCH, 0, 0, 2)) {
				result = 4;
			}
			break;
		}
		return result;
	}

	private float spacing() {
		// Straight-line distance between the two stored points: (0,0) and (30,40) give 50.
		return (float) Math.sqrt((secondX - downX) * (secondX - downX) + (secondY - downY) * (secondY - downY));
	}
}
