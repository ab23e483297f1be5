/*
 * Central registry that pairs each BehaviorType with an optional validator and a recognizer, and
 * passes every touch event to all active recognizers. Registering a validator creates the matching
 * recognizer the first time. Recognizers call back through notifyCallback to ask the validator
 * whether a stage of their gesture applies, and through reset to block one another.
 */
package com.tencent.common.component.touchanalizer;

import android.view.MotionEvent;

public class TouchAnalizer {

	public enum BehaviorType {
		SINGLE_CLICK, DOUBLE_CLICK, DRAG, SINGLE_DRAG, SLASH, MULTI_SLASH, LONG_CLICK, PINCH, ROTATE
	}

	/**
	 * Both slops are squared pixel distances: 400 is 20 pixels and 900 is 30 pixels.
	 */
	public static int tapSlop = 400; // squared move slop for clicks
	public static int doubleTapSlop = 900; // squared double tap slop

	/**
	 * Both arrays are indexed by BehaviorType ordinal, with one slot per gesture type.
	 */
	private GestureValidator[] callbacks = new GestureValidator[BehaviorType.values().length];
	private GestureRecognizer[] behaviors = new GestureRecognizer[BehaviorType.values().length];

	public void setCallback(BehaviorType behaviorType, GestureValidator callback) {
		setCallback(behaviorType, callback, null);
	}

	public void setCallback(BehaviorType behaviorType, GestureValidator callback, GestureListener listener) {
		int tid = behaviorType.ordinal();
		callbacks[tid] = callback;
		// A null validator drops the recognizer along with its state; a non-null validator keeps
		// any existing recognizer, so its state survives re-registration.
		if (callback == null) behaviors[tid] = null;
		else if (behaviors[tid] == null) behaviors[tid] = createBehavior(behaviorType);
		// A listener is attached only when a recognizer exists; passing null leaves any earlier
		// listener in place.
		if ((behaviors[tid] != null) && (listener != null)) behaviors[tid].setListener(listener);
	}

	private GestureRecognizer createBehavior(BehaviorType behaviorType) {
		GestureRecognizer behavior = null;
		switch (behaviorType) {
		case SINGLE_CLICK:
			behavior = new SingleClick(this);
			break;
		case DOUBLE_CLICK:
			behavior = new DoubleClick(this);
			break;
		case DRAG:
			behavior = new Drag(this);
			break;
		case SINGLE_DRAG:
			behavior = new SingleDrag(this);
			break;
		case SLASH:
			behavior = new SlashRecognizer(this);
			break;
		case MULTI_SLASH:
			behavior = new MultiSlash(this);
			break;
		case LONG_CLICK:
			behavior = new LongClick(this);
			break;
		case PINCH:
			behavior = new Pinch(this);
			break;
		case ROTATE:
			behavior = new Rotate(this);
			break;
		default:
			break;
		}
		return behavior;
	}

	public boolean dispatchEvent(MotionEvent event) {
		boolean recongnized = false;
		// Every recognizer sees every event, in enum order, and nothing stops the loop early; the
		// result is true if any handleEvent call returned true.
		for (GestureRecognizer b : behaviors) {
			if (b != null) {
				if (b.handleEvent(event)) {
					recongnized = true;
				}
			}
		}
		return recongnized;
	}

	public void reset(BehaviorType behaviorType) {
		if (behaviors[behaviorType.ordinal()] != null) {
			behaviors[behaviorType.ordinal()].block();
		}
	}

	public boolean notifyCallback(BehaviorType behaviorType, float xPos, float yPos) {
		return notifyCallback(behaviorType, xPos, yPos, -1);
	}

	/**
	 * Returns false when no validator is registered for the type.
	 */
	public boolean notifyCallback(BehaviorType behaviorType, float xPos, float yPos, int mode) {
		if (callbacks[behaviorType.ordinal()] != null) return callbacks[behaviorType.ordinal()].check(behaviorType,
				xPos, yPos, mode);
		return false;
	}

}
