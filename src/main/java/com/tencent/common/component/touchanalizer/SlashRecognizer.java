/*
 * Turns one touch stroke into a slash by keeping its points and the direction of each segment
 * between consecutive points. Once one direction holds most of the stroke, it reports the
 * displacement from the down point to the analizer. While moving, the value is 0x20 plus the
 * direction; on release, it is 0x40 plus the direction.
 */
package com.tencent.common.component.touchanalizer;

import android.view.MotionEvent;

import com.tencent.common.component.touchanalizer.TouchAnalizer.BehaviorType;

import java.util.ArrayList;

/**
 * 滑动行为识别器
 */
public class SlashRecognizer extends GestureRecognizer {
	private ArrayList<Float> points;// 缓存点
	private ArrayList<Integer> directions;// 缓存方向

	public SlashRecognizer(TouchAnalizer a) {
		super(a);
		behaviorType = BehaviorType.SLASH;
	}

	/**
	 * 将屏幕分为9个方向，返回一个1-9的数字（5表示没有方向）：
	 * y增大时为 1 | 2 | 3，y不变时为 4 | 5 | 6，y减小时为 7 | 8 | 9，
	 * 每组从左到右依次为x减小、x不变、x增大
	 * 
	 * @param sx起点x
	 * @param sy起点y
	 * @param ex终点x
	 * @param ey终点y
	 * @return 方向数字
	 */
	public static int getDirection(float sx, float sy, float ex, float ey) {
		// A zero dy gives ±Infinity, which reads as horizontal (4 or 6). Identical points give
		// NaN, which means no direction and returns 5.
		float tan = (ex - sx) / (ey - sy);
		if (Float.isNaN(tan)) {
			return 5;
		}
		// These are tan 22.5° and tan 67.5° applied to dx/dy. For example, dx=10, dy=2 gives 5 >
		// 2.414, so the result is 6, while dx=3, dy=4 gives 0.75, a diagonal.
		double tan22 = 0.414;
		double tan67 = 2.414;
		if (Math.abs(tan) > tan67) {
			return (ex - sx) > 0 ? 6 : 4;
		} else if (Math.abs(tan) < tan22) {
			return (ey - sy) > 0 ? 2 : 8;
		} else {
			// tx picks the column (1 for left, 3 for right), and ty adds 0 when y grows or 6 when
			// it shrinks. So dx=3, dy=4 gives 3 + 0 = 3.
			int tx = (ex - sx) > 0 ? 3 : 1;
			int ty = (ey - sy) > 0 ? 0 : 6;
			return tx + ty;
		}
	}

	/**
	 * 根据方向轨迹来判断滑动方向（过滤之后）
	 * 
	 * @param directions方向列表
	 * @return 具体滑动方向
	 */
	public static int getDominantDirection(ArrayList<Integer> directions) {
		// A down adds no direction and each move adds one, so the third segment is the earliest
		// that can report.
		if (directions == null || directions.size() < 3) {
			return 5;
		}
		int total = directions.size();
		int[] counts = new int[9];
		for (Integer dir : directions) {// 统计所有的方向
			counts[dir.intValue() - 1]++;
		}
		for (int i = 0; i < counts.length; i++) {// 查找有没有出现次数超过2/3的方向数字
			// The division is integer. With 4 entries the threshold is 2, so 3 matching entries
			// are needed; with 3 entries all of them must match.
			if (counts[i] > 2 * total / 3) {
				return i + 1;
			}
		}
		return 5;
	}

	@Override
	public int recognize(MotionEvent event) {
		switch (event.getAction()) {
		// A second pointer makes the recognizer call analizer.reset for SLASH and return 0.
		case MotionEvent.ACTION_POINTER_2_DOWN:
			analizer.reset(BehaviorType.SLASH);
			break;
		case MotionEvent.ACTION_DOWN:
			if (points == null) {
				points = new ArrayList<Float>();
			}
			points.clear();
			if (directions == null) {
				directions = new ArrayList<Integer>();
			}
			directions.clear();
			points.add(event.getX());
			points.add(event.getY());
			// Value 21 marks the start of a stroke. Its reply is ignored, and returning 0 leaves
			// the gesture undecided.
			analizer.notifyCallback(BehaviorType.SLASH, event.getX(), event.getY(), 21);// 通知开始滑动
			return 0;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			// 记录当前点
			points.add(event.getX());
			points.add(event.getY());
			// 再判断方向和变化情况
			int len = points.size();
			// Only the last segment, from the previous point to this one, is classified. The
			// report then uses the total displacement from the first point, with value 0x40|dir,
			// so dir 6 gives 0x46.
			int dir = getDirection(points.get(len - 4), points.get(len - 3), points.get(len - 2), points.get(len - 1));
			directions.add(dir);
			dir = getDominantDirection(directions);
			if (dir != 5) {// 这里其实是确定一个滑动轴向
			// 再确定滑动长度
				return analizer.notifyCallback(BehaviorType.SLASH, points.get(len - 2) - points.get(0), points.get(len - 1) - points.get(1), 0x40 | dir) ? 3 : 4;
			}
			// A release with no dominant direction returns 0.
			break;
		case MotionEvent.ACTION_MOVE:// 考虑历史性
			points.add(event.getX());
			points.add(event.getY());
			// 再判断方向和变化情况
			len = points.size();
			dir = getDirection(points.get(len - 4), points.get(len - 3), points.get(len - 2), points.get(len - 1));
			directions.add(dir);
			// This works like a release but reports with 0x20|dir, and it returns 3 if the
			// callback accepts the report, otherwise 4.
			dir = getDominantDirection(directions);
			if (dir != 5) {// 这里其实是确定一个滑动轴向
			// 再确定滑动长度
				return analizer.notifyCallback(BehaviorType.SLASH, points.get(points.size() - 2) - points.get(0), points.get(points.size() - 1) - points.get(1), 0x20
						| dir) ? 3 : 4;
			}
			break;
		}
		return 0;
	}
}
