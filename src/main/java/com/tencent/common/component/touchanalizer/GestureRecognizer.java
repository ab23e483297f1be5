/*
 * Base for touch recognizers: handleEvent passes each MotionEvent to the subclass's recognize and
 * acts on the code it returns. A code of 1, an unknown code or an exception thrown by recognize
 * sets blocked. While blocked, every event returns false without being recognized, until the next
 * ACTION_DOWN clears the flag. Code 2 reports behaviorType at the event position through the
 * analizer. The boolean returned tells whether that report, or a swallowing code, consumed the
 * event.
 */
package com.tencent.common.component.touchanalizer;

import android.view.MotionEvent;

import com.tencent.common.component.touchanalizer.TouchAnalizer.BehaviorType;

abstract public class GestureRecognizer {
	protected TouchAnalizer analizer;
	protected BehaviorType behaviorType;
	protected GestureListener listener;
	private boolean blocked = false;// 状态

	public GestureRecognizer(TouchAnalizer a) {
		analizer = a;
	}

	public void block() {
		blocked = true;
	}

	public void setListener(GestureListener l) {
		listener = l;
	}

	public boolean handleEvent(MotionEvent event) {// 返回最后一次回调是否被处理
		if (blocked) {// 状态检查
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				blocked = false;
			} else {
				return false;
			}
		}
		boolean reply = false;
		int rect;
		try {
			rect = recognize(event);
		} catch (Exception e) {
			e.printStackTrace();
			rect = 1;
		}
		switch (rect) {
		case 0:// 尚未决定，也不终止
			break;
		case 1:// 拦截，终止后续识别
			blocked = true;
			break;
		case 2:// 明确识别
			reply = analizer.notifyCallback(behaviorType, event.getX(), event.getY());
			break;
		case 3:// 直接吞掉
			reply = true;
			break;
		case 4:// 未处理
			break;
		case 5:// 吞掉
			reply = true;
			break;
		default:// 其他的统统block
			blocked = true;
			break;
		}
		return reply;
	}

	/**
	 * 识别事件
	 * 
	 * @return 0未决定，1拦截，2识别成功并回调，3和5消耗事件，4未处理
	 */
	public abstract int recognize(MotionEvent event);
}
