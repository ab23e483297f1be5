/*
 * A RelativeLayout that, when swiping is enabled, lets the user drag itself and its children to
 * the right, then animates them either off the right edge and hides, or back to rest.
 * onInterceptTouchEvent decides when to take a gesture away from the children: a mostly horizontal
 * rightward drag past the touch slop, not after a long press, and not started inside the
 * interactive area. onTouchEvent then tracks offsetX and a smoothed velocity, and on release
 * settleSwipe picks slideOut or slideBack. The animations are never attached to the view;
 * dispatchDraw steps currentAnimation itself, copies its x translation into offsetX and shifts the
 * background and children by it.
 */
package com.tencent.common.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;

public class SlashableRelativeLayout extends RelativeLayout {
	/**
	 * Milliseconds a touch must stay within the slop before it counts as a long press, which
	 * blocks interception for the rest of that gesture.
	 */
	private static final long	LONG_PRESS_TIMEOUT	= 600;
	private long				lastMoveTime;
	/**
	 * Smoothed drag speed in pixels per millisecond; positive means rightward.
	 */
	private float				velocity;
	private float				touchSlop;

	protected TouchInterceptor	touchInterceptor;

	/**
	 * Touches that start strictly inside this rect are never intercepted; null turns the check
	 * off.
	 */
	private Rect				interactiveArea		= null;
	private boolean				insideInteractiveArea	= false;

	private boolean				swipeEnabled			= false;
	/**
	 * A value of -1 means there is no drag origin, so onTouchEvent takes the x of its next event
	 * as the new origin.
	 */
	private float					startX;
	private float					lastX;
	private float					lastY;
	private float					downX;
	private float					downY;
	private long					downTime;
	private boolean				longPressed;
	private boolean				moved;
	/**
	 * Current rightward shift in pixels, applied to the canvas in dispatchDraw; a drag never makes
	 * it negative.
	 */
	private float					offsetX;
	private Drawable				backgroundDrawable;
	private int					backgroundColor;
	private Paint					backgroundPaint;
	private Animation				currentAnimation;
	private Transformation		transformation;
	private float[]				matrixValues;

	public SlashableRelativeLayout(Context context) {
		super(context);
		offsetX = 0;
		startX = -1;
		initTouchSlop(context);
	}

	public SlashableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		offsetX = 0;
		startX = -1;
		initTouchSlop(context);
	}

	public SlashableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		offsetX = 0;
		startX = -1;
		initTouchSlop(context);
	}

	/**
	 * The slop is scaled to the screen density, so the same finger movement counts on any display.
	 */
	private void initTouchSlop(Context context) {
		ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
		touchSlop = viewConfiguration.getScaledTouchSlop();
	}

	public void setTouchInterceptor(TouchInterceptor touchInterceptor) {
		this.touchInterceptor = touchInterceptor;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Only a gesture that the superclass declines to intercept is considered for swiping.
		boolean ret = super.onInterceptTouchEvent(event);
		if (!ret && swipeEnabled) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				startX = event.getX();
				lastX = startX;
				lastY = event.getY();
				// The comparisons are strict, so a touch exactly on an edge of the rect counts as
				// outside.
				if (interactiveArea != null && lastX > interactiveArea.left && lastX < interactiveArea.right && lastY > interactiveArea.top && lastY < interactiveArea.bottom) {
					insideInteractiveArea = true;
				} else {
					// Down position and time are recorded only outside the interactive area; for a
					// gesture that starts inside, the switch below is skipped.
					downX = event.getX();
					downY = event.getY();
					downTime = System.currentTimeMillis();
					longPressed = false;
					moved = false;
					insideInteractiveArea = false;
				}
			}

			if (!insideInteractiveArea)
				switch (event.getAction()) {
					case MotionEvent.ACTION_MOVE:
						float x = event.getX(), y = event.getY();
						// Once either axis leaves the slop, moved stays true for the whole
						// gesture.
						if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
							moved = true;
						}
						// For example, a MOVE arriving 700 ms after the down while still within
						// the slop sets longPressed, and nothing after that gesture's down is
						// intercepted.
						if (!moved && (System.currentTimeMillis() - downTime) > LONG_PRESS_TIMEOUT) {
							longPressed = true;
						}
						// intercept a mostly horizontal drag to the right
						if (!longPressed && (x - startX) > touchSlop && (Math.abs(x - lastX) > Math.abs(y - lastY) * 2)) {
							ret = true;
							startX = -1;
						}

						lastX = x;
						lastY = y;
						break;
					// Lifting the finger clears the origin, ready for the next gesture.
					case MotionEvent.ACTION_UP:
						insideInteractiveArea = false;
						startX = -1;
						break;
				}
		}

		return ret;
	}

	/**
	 * A fling faster than 0.3 px/ms in either direction decides first; otherwise position does,
	 * e.g. width 1000, offsetX 600 and velocity 0.1 give slideOut.
	 */
	private void settleSwipe() {
		if (velocity > 0.3) {
			slideOut();
		} else if (velocity < -0.3) {
			slideBack();
		} else if (offsetX > getWidth() / 2) {
			slideOut();
		} else {
			slideBack();
		}
	}

	/**
	 * Duration scales with the distance left: 500 ms for a full width, so offsetX 250 of 1000
	 * takes 125 ms. initialize is needed because dispatchDraw, not the view system, drives the
	 * animation, and invalidate starts that drawing loop.
	 */
	private void slideBack() {
		currentAnimation = new TranslateAnimation(offsetX, 0, 0, 0);
		currentAnimation.initialize(getWidth(), getHeight(), getWidth(), getHeight());
		currentAnimation.setDuration((long) (500 * offsetX / getWidth()));
		currentAnimation.start();
		invalidate();
	}

	/**
	 * Moves back to rest over a fixed 100 ms, with the fade set to run in the second half, from 50
	 * to 100 ms; on end offsetX is reset to 0 and the view redrawn.
	 */
	public void resetWithFade() {
		final AnimationSet animSet = new AnimationSet(true);

		TranslateAnimation moveAnimation = new TranslateAnimation(offsetX, 0, 0, 0);
		moveAnimation.initialize(getWidth(), getHeight(), getWidth(), getHeight());
		final long duration = 100;
		moveAnimation.setDuration(duration);

		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setStartOffset(duration / 2);
		alphaAnimation.setDuration(duration / 2);

		animSet.addAnimation(moveAnimation);
		animSet.addAnimation(alphaAnimation);
		currentAnimation = animSet;
		currentAnimation.start();
		// The listener is attached after start() but still fires, since the end is reported from
		// getTransformation inside dispatchDraw.
		currentAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				currentAnimation = null;
				offsetX = 0;
				invalidate();
			}
		});
		invalidate();
	}

	/**
	 * Duration is 400 ms scaled by the distance still to cover: width 1000 and offsetX 600 give
	 * 160 ms, with the fade starting at 80 ms.
	 */
	public void slideOut() {
		final AnimationSet animSet = new AnimationSet(true);
		TranslateAnimation moveAnimation = new TranslateAnimation(offsetX, getWidth(), 0, 0);
		moveAnimation.initialize(getWidth(), getHeight(), getWidth(), getHeight());
		final long duration = (long) (400 * (getWidth() - offsetX) / getWidth());
		moveAnimation.setDuration(duration);

		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setStartOffset(duration / 2);
		alphaAnimation.setDuration(duration / 2);

		animSet.addAnimation(moveAnimation);
		animSet.addAnimation(alphaAnimation);
		currentAnimation = animSet;
		currentAnimation.start();
		currentAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// offsetX is reset before hiding, so the view shows at rest if it is made visible
				// again.
				currentAnimation = null;
				offsetX = 0;
				setVisibility(INVISIBLE);
			}
		});
		invalidate();
	}

	/**
	 * With swiping enabled, every event is consumed and the superclass never sees it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret;
		if (!swipeEnabled) {
			ret = super.onTouchEvent(event);
		} else {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					// The first event after the origin is cleared only anchors the drag; the
					// offset changes from the next one on.
					if (startX < 0) {
						startX = event.getX();
						lastX = startX;
						lastMoveTime = System.currentTimeMillis();
						velocity = 0;
					} else {
						// The offset is measured from the anchor and clamped at 0, so a leftward
						// drag leaves the view at rest.
						offsetX = event.getX() - startX;
						offsetX = offsetX > 0 ? offsetX : 0;
						long currentTimeMillis = System.currentTimeMillis();
						// Halves the old speed and adds half the newest step's speed: old 0.4 and
						// 10 px in 20 ms give 0.2 + 0.25 = 0.45.
						velocity = velocity / 2 + (event.getX() - lastX) / (currentTimeMillis - lastMoveTime) / 2;
						lastX = event.getX();
						lastMoveTime = currentTimeMillis;
						invalidate();
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					settleSwipe();
					break;

			}

			ret = true;
		}

		return ret;
	}

	public void setSwipeEnabled(boolean swipeEnabled) {
		this.swipeEnabled = swipeEnabled;
	}

	public void setInteractiveArea(Rect interactiveArea) {
		this.interactiveArea = interactiveArea;
	}

	/**
	 * The superclass is not called; dispatchDraw paints the color, and a color of 0 paints
	 * nothing.
	 */
	@Override
	public void setBackgroundColor(int color) {
		backgroundDrawable = null;
		backgroundColor = color;
		if (backgroundPaint == null)
			backgroundPaint = new Paint();
		backgroundPaint.setColor(color);
	}

	@Override
	public void setBackgroundDrawable(Drawable backgroundDrawable) {
		// Passing the drawable already set does nothing.
		if (backgroundDrawable != this.backgroundDrawable) {
			if (backgroundDrawable instanceof ColorDrawable) {
				// read the color of the ColorDrawable through reflection and draw it as a plain color
				try {
					// Reads the private mState.mBaseColor of the ColorDrawable so it can be drawn
					// as a plain color; any failure falls back to drawing the drawable itself.
					Field state = ColorDrawable.class.getDeclaredField("mState");
					state.setAccessible(true);
					Field baseColor = state.get(backgroundDrawable).getClass().getDeclaredField("mBaseColor");
					baseColor.setAccessible(true);
					int c = baseColor.getInt(state.get(backgroundDrawable));
					setBackgroundColor(c);

				} catch (Exception e) {
					backgroundColor = 0;
					this.backgroundDrawable = backgroundDrawable;
					if (this.backgroundDrawable != null)
						this.backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
				}

			} else {
				// The color is zeroed so dispatchDraw draws only the drawable.
				backgroundColor = 0;
				this.backgroundDrawable = backgroundDrawable;
				if (this.backgroundDrawable != null)
					this.backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Keeps the drawable's bounds in step with the view's size.
		if (backgroundDrawable != null)
			backgroundDrawable.setBounds(0, 0, r - l, b - t);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		boolean hasMore = false;
		if (currentAnimation != null) {
			if (transformation == null)
				transformation = new Transformation();
			Animation animation = currentAnimation;
			hasMore = animation.getTransformation(System.currentTimeMillis(), transformation);
			if (matrixValues == null)
				matrixValues = new float[9];
			// Only the translation of the running animation is read back, into offsetX, unless its
			// end callback has already dropped it and set offsetX itself.
			transformation.getMatrix().getValues(matrixValues);
			// The end callback runs inside getTransformation and may already have cleared the
			// animation and set offsetX itself.
			if (currentAnimation == animation)
				offsetX = matrixValues[Matrix.MTRANS_X];
		}
		// Translating before the background and the children moves both together; the reverse
		// translate afterwards leaves the rest of the canvas untouched.
		canvas.translate(offsetX, 0);

		if (backgroundDrawable != null)
			backgroundDrawable.draw(canvas);
		else if (backgroundColor != 0) {
			if (backgroundPaint == null) {
				backgroundPaint = new Paint();
				backgroundPaint.setColor(backgroundColor);
			}
			canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
		}

		super.dispatchDraw(canvas);

		canvas.translate(-offsetX, 0);
		// While the animation has frames left, another draw is requested; once it ends it is
		// dropped.
		if (hasMore)
			invalidate();
		else
			currentAnimation = null;

	}
}
