package com.tencent.common.component.touchanalizer;

import com.tencent.common.component.touchanalizer.TouchAnalizer.BehaviorType;

/**
 * value carries type-specific data, e.g. 0x20|direction from SlashRecognizer.
 */
public interface GestureListener {
	/**
	 * 识别器识别到具体的点击行为时触发
	 * @param type 行为类型
	 * @param x 世界坐标
	 * @param y 世界坐标
	 * @param value 具体的数据值
	 */
	public int onGesture(BehaviorType type, float x, float y, int value);
}
