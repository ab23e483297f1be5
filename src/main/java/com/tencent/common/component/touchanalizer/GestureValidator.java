package com.tencent.common.component.touchanalizer;

import com.tencent.common.component.touchanalizer.TouchAnalizer.BehaviorType;

/**
 * Asked before recognition whether the window accepts this gesture.
 */
public interface GestureValidator {
	/**
	 * 识别前接受窗口的确认
	 * 
	 * @param type
	 *            行为类型
	 * @param x
	 *            屏幕x
	 * @param y
	 *            屏幕y
	 * @param value
	 *            行为数据值
	 */
	public boolean check(BehaviorType type, float x, float y, int value);
}
