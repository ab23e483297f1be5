/*
 * Records the paths of up to two pointers as flat lists of alternating x and y values, with points
 * for the first pointer and points2 for a second one, plus the time of the first press. recognize
 * always returns 0 and calls no validator. When pointer index 1 goes down, the recognizer blocks
 * itself through the analyzer.
 */
package com.tencent.common.component.touchanalizer;

import android.view.MotionEvent;

import com.tencent.common.component.touchanalizer.TouchAnalizer.BehaviorType;

import java.util.ArrayList;

public class MultiSlash extends GestureRecognizer {

	private ArrayList points;
	private ArrayList points2;
	private long downTime = -1;

	public MultiSlash(TouchAnalizer analizer) {
		super(analizer);
		behaviorType = BehaviorType.MULTI_SLASH;
	}

	@Override
	public int recognize(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (null == points) points = new ArrayList();
			points.clear();
			// Each sample adds two boxed floats, x first and then y.
			points.add(event.getX());
			points.add(event.getY());
			downTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_UP:
			points.add(event.getX());
			points.add(event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			points.add(event.getX(0));
			points.add(event.getY(0));
			if (null != points2) {
				try {
					points2.add(event.getX(1));
					points2.add(event.getY(1));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		// Because the action is compared unmasked, this case matches only a secondary press at
		// pointer index 0; it restarts the second list.
		case MotionEvent.ACTION_POINTER_DOWN:
			if (null == points2) points2 = new ArrayList();
			points2.clear();
			points2.add(event.getX());
			points2.add(event.getY());
			break;
		case MotionEvent.ACTION_POINTER_UP:
			points2.add(event.getX());
			points2.add(event.getY());
			break;
		case MotionEvent.ACTION_POINTER_2_DOWN:
			analizer.reset(BehaviorType.MULTI_SLASH);
			break;
		default:
			break;
		}
		return 0;
	}
}
