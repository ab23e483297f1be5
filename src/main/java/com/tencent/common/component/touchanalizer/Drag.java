/*
 * Tracks a drag over one or two pointers and reports the position as the down point plus all
 * accumulated movement. It calls the DRAG validator with mode 0 on down, 1 on each move and 2 on
 * up. With two pointers it follows their midpoint, and adding or lifting a finger resets
 * lastX/lastY so the reported position does not jump. recognize returns 3 when the validator
 * accepts the event and 0 otherwise.
 */
package com.tencent.common.component.touchanalizer;

import android.view.MotionEvent;

import com.tencent.common.component.touchanalizer.TouchAnalizer.BehaviorType;

public class Drag extends GestureRecognizer {

	private int mode = -1;
	private float downX;
	private float downY;
	private float lastX;
	private float lastY;
	private float totalDx;
	private float totalDy;

	public Drag(TouchAnalizer analizer) {
		super(analizer);
		behaviorType = BehaviorType.DRAG;
	}

	@Override
	public int recognize(MotionEvent event) {
		boolean isHit = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mode = 0;
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			totalDx = totalDy = 0;
			isHit = analizer.notifyCallback(BehaviorType.DRAG, downX, downY, 0);
			break;
		case MotionEvent.ACTION_UP:
			isHit = analizer.notifyCallback(BehaviorType.DRAG, downX + totalDx, downY + totalDy, 2);
			totalDx = totalDy = 0;
			// Lifting the last finger also blocks this recognizer through the analyzer.
			analizer.reset(BehaviorType.DRAG);
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == 2) {
				// Example: a down at (100,100) and a second finger at (200,100) set the midpoint
				// to (150,100); moving both fingers 10 pixels right adds 10, so (110,100) is
				// reported.
				totalDx += (event.getX() + event.getX(1)) / 2 - lastX;
				totalDy += (event.getY() + event.getY(1)) / 2 - lastY;
				lastX = (event.getX() + event.getX(1)) / 2;
				lastY = (event.getY() + event.getY(1)) / 2;
			} else if (mode == 0) {
				totalDx += event.getX() - lastX;
				totalDy += event.getY() - lastY;
				lastX = event.getX();
				lastY = event.getY();
			} else if (mode == 1) {
				totalDx += event.getX() - lastX;
				totalDy += event.getY() - lastY;
				lastX = event.getX();
				lastY = event.getY();
			}
			isHit = analizer.notifyCallback(BehaviorType.DRAG, downX + totalDx, downY + totalDy, 1);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_2_DOWN:
			mode = 2;
			lastX = (event.getX() + event.getX(1)) / 2;
			lastY = (event.getY() + event.getY(1)) / 2;
			break;
		// getAction is compared unmasked, so this case matches only when pointer index 0 lifts;
		// the remaining finger is then read at index 1.
		case MotionEvent.ACTION_POINTER_UP:
			mode = 1;
			lastX = event.getX(1);
			lastY = event.getY(1);
			break;
		// Pointer index 1 has lifted, so tracking continues with index 0.
		case MotionEvent.ACTION_POINTER_2_UP:
			mode = 0;
			lastX = event.getX();
			lastY = event.getY();
			break;
		default:
			break;
		}
		if (isHit) {
			return 3;
		}
		return 0;
	}
}
