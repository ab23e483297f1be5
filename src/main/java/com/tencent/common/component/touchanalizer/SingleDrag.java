/*
 * Single-pointer drag that reports the down point plus the accumulated movement, with mode 0 on
 * down, 1 on move and 2 on up. It returns 3 when the validator accepts and 0 otherwise. Every call
 * goes to the DRAG validator slot, and a release blocks the DRAG recognizer, so its effects go
 * through whatever is registered for DRAG. Pointer actions and other actions are ignored.
 */
package com.tencent.common.component.touchanalizer;

import android.view.MotionEvent;

import com.tencent.common.component.touchanalizer.TouchAnalizer.BehaviorType;

public class SingleDrag extends GestureRecognizer {

	private int mode = -1;
	private float downX;
	private float downY;
	private float lastX;
	private float lastY;
	private float totalDx;
	private float totalDy;

	public SingleDrag(TouchAnalizer analizer) {
		super(analizer);
		behaviorType = BehaviorType.SINGLE_DRAG;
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
			analizer.reset(BehaviorType.DRAG);
			break;
		case MotionEvent.ACTION_MOVE:
			totalDx += event.getX() - lastX;
			totalDy += event.getY() - lastY;
			lastX = event.getX();
			lastY = event.getY();
			isHit = analizer.notifyCallback(BehaviorType.DRAG, downX + totalDx, downY + totalDy, 1);
			break;
		}
		if (isHit) {
			return 3;
		}
		return 0;
	}
}
