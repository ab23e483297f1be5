package com.tencent.meitusiyu.activity.view;

/**
 * 写微博地区
 */
public enum LocationView$LocationStatus {
	/**
	 * 请求地理位置中
	 */RequestingLocation,
	/**
	 * 已定位
	 */ OpenedLocation,
	/**
	 * 关闭地理位置
	 */ ClosedLocation,
	/**
	 * 没有地理位置。默认状态。
	 */ NoLocation;
}
