package com.tencent.common.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.tencent.common.component.touchanalizer.GestureListener;
import com.tencent.common.component.touchanalizer.GestureValidator;
import com.tencent.common.component.touchanalizer.TouchAnalizer;
import com.tencent.common.component.touchanalizer.TouchAnalizer.BehaviorType;

/**
 * Full-screen picture view: the picture is fitted to the view and can be zoomed (pinch, or double
 * tap between fitted and 2x) and dragged, with scroll bars showing which part is in view. It can
 * zoom in from where the picture sat on the previous screen and shrink back there on exit. A single
 * tap reaches the click listener only once it is clear no second tap follows; a long press reports
 * its point to the menu callback, and the next touch closes the menu. Every draw is reported to a
 * DrawListener context.
 */
public class AnimationImageView extends ImageView {
	private static final int MSG_CLICK = 0;
	private static final int MSG_ANIMATE = 1;
	private static final long FRAME_DELAY = 16;
	private static final long ZOOM_DURATION = 300;
	private static final long EXIT_DURATION = 300;
	private static final float DOUBLE_TAP_SCALE = 2f;
	private static final float MAX_SCALE = 4f;
	/** DoubleClick takes a second tap up to 500 ms after the first. */
	private static final long DOUBLE_TAP_TIMEOUT = 500;

	View.OnClickListener clickListener;

	private final AnimationMessageHandler handler = new AnimationMessageHandler(this);
	private final TouchAnalizer analizer = new TouchAnalizer();
	private AnimationCallback menuCallback;
	private boolean menuShown;
	private Drawable scrollbar;
	private Drawable wideScrollbar;

	/** Fits the picture into the view; the user's zoom and drag go on top of it. */
	private final Matrix baseMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF fitRect = new RectF();
	private float scale = 1f;
	private float transX;
	private float transY;
	/** Last point the drag reported, and the point a pinch zooms about. */
	private float dragX, dragY, focusX, focusY;

	/** Screen rectangle (x, y, width, height) the picture came from, or null. */
	private int[] startPosition;
	private boolean pendingZoomIn;

	private boolean animating;
	private long animStart;
	private float fromScale, fromX, fromY, toScale, toX, toY;

	public AnimationImageView(Context context) {
		this(context, null);
	}

	public AnimationImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		TouchCallback callback = new TouchCallback();
		analizer.setCallback(BehaviorType.SINGLE_CLICK, callback, callback);
		analizer.setCallback(BehaviorType.DOUBLE_CLICK, callback);
		analizer.setCallback(BehaviorType.DRAG, callback);
		analizer.setCallback(BehaviorType.LONG_CLICK, callback);
		analizer.setCallback(BehaviorType.PINCH, callback);
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}

	public void setMenuCallback(AnimationCallback callback) {
		menuCallback = callback;
	}

	public void setScrollbarDrawable(Drawable drawable) {
		scrollbar = drawable;
	}

	public void setWideScrollbarDrawable(Drawable drawable) {
		wideScrollbar = drawable;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		pictureChanged();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		pictureChanged();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		pictureChanged();
	}

	/**
	 * Zooms the picture in from the given rectangle {x, y, width, height} (window coordinates), at
	 * once or as soon as the picture is shown.
	 */
	public void animateFromPosition(int[] position) {
		if (position == null || position.length < 4)
			return;
		startPosition = position;
		pendingZoomIn = true;
		startZoomIn();
	}

	/**
	 * Shrinks the picture back to where it came from (or fades it out in place) and tells the
	 * listener when done. Returns false when there is no picture to animate.
	 */
	public boolean startExitAnimation(Animation.AnimationListener listener) {
		if (getDrawable() == null || getWidth() == 0 || getHeight() == 0)
			return false;
		stopAnimation();
		RectF shown = displayRect(scale, transX, transY);
		final float k;
		final float dx;
		final float dy;
		final float px;
		final float py;
		final boolean fade;
		RectF target = sourceRect();
		if (target != null && shown.width() > 0 && shown.height() > 0) {
			k = Math.max(target.width() / shown.width(), target.height() / shown.height());
			px = shown.centerX();
			py = shown.centerY();
			dx = target.centerX() - px;
			dy = target.centerY() - py;
			fade = false;
		} else {
			k = 0.8f;
			px = getWidth() / 2f;
			py = getHeight() / 2f;
			dx = 0;
			dy = 0;
			fade = true;
		}
		Animation exit = new Animation() {
			@Override
			protected void applyTransformation(float t, Transformation tr) {
				float s = 1f + (k - 1f) * t;
				tr.getMatrix().setScale(s, s, px, py);
				tr.getMatrix().postTranslate(dx * t, dy * t);
				if (fade)
					tr.setAlpha(1f - t);
			}
		};
		exit.setDuration(EXIT_DURATION);
		exit.setInterpolator(new AccelerateInterpolator());
		exit.setFillAfter(true);
		exit.setAnimationListener(listener);
		startAnimation(exit);
		return true;
	}

	/** One frame of the running zoom; the handler calls it until the zoom ends. */
	void updateAnimation() {
		if (!animating)
			return;
		float t = (SystemClock.uptimeMillis() - animStart) / (float) ZOOM_DURATION;
		if (t >= 1f) {
			t = 1f;
			animating = false;
		}
		float f = 1f - (1f - t) * (1f - t);
		scale = fromScale + (toScale - fromScale) * f;
		transX = fromX + (toX - fromX) * f;
		transY = fromY + (toY - fromY) * f;
		applyMatrix();
		if (animating)
			handler.sendEmptyMessageDelayed(MSG_ANIMATE, FRAME_DELAY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		analizer.dispatchEvent(event);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawScrollbars(canvas);
		if (getContext() instanceof DrawListener)
			((DrawListener) getContext()).onDraw();
	}

	private void drawScrollbars(Canvas canvas) {
		if (getDrawable() == null)
			return;
		int w = getWidth();
		int h = getHeight();
		RectF shown = displayRect(scale, transX, transY);
		if (wideScrollbar != null && shown.width() > w + 1) {
			int length = Math.round(w * w / shown.width());
			int left = Math.round(-shown.left * w / shown.width());
			int thickness = Math.max(wideScrollbar.getIntrinsicHeight(), 1);
			wideScrollbar.setBounds(left, h - thickness, left + length, h);
			wideScrollbar.draw(canvas);
		}
		if (scrollbar != null && shown.height() > h + 1) {
			int length = Math.round(h * h / shown.height());
			int top = Math.round(-shown.top * h / shown.height());
			int thickness = Math.max(scrollbar.getIntrinsicWidth(), 1);
			scrollbar.setBounds(w - thickness, top, w, top + length);
			scrollbar.draw(canvas);
		}
	}

	/** A new picture or size: fit it again, drop the zoom, and run a zoom-in that waited for it. */
	private void pictureChanged() {
		if (handler == null)
			return; // still inside ImageView's constructor
		stopAnimation();
		scale = 1f;
		transX = 0;
		transY = 0;
		baseMatrix.reset();
		fitRect.setEmpty();
		Drawable d = getDrawable();
		int w = getWidth();
		int h = getHeight();
		if (d != null && w > 0 && h > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			baseMatrix.setRectToRect(src, new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
			baseMatrix.mapRect(fitRect, src);
		} else if (w > 0 && h > 0) {
			fitRect.set(0, 0, w, h);
		}
		applyMatrix();
		startZoomIn();
	}

	private void startZoomIn() {
		if (!pendingZoomIn || getDrawable() == null || fitRect.isEmpty())
			return;
		RectF source = sourceRect();
		if (source == null || source.width() <= 0 || source.height() <= 0)
			return;
		pendingZoomIn = false;
		float s = Math.max(source.width() / fitRect.width(), source.height() / fitRect.height());
		scale = s;
		transX = source.centerX() - s * fitRect.centerX();
		transY = source.centerY() - s * fitRect.centerY();
		applyMatrix();
		animateTo(1f, 0f, 0f);
	}

	/** The start rectangle in this view's coordinates. */
	private RectF sourceRect() {
		if (startPosition == null)
			return null;
		int[] loc = new int[2];
		getLocationInWindow(loc);
		float x = startPosition[0] - loc[0];
		float y = startPosition[1] - loc[1];
		return new RectF(x, y, x + startPosition[2], y + startPosition[3]);
	}

	private RectF displayRect(float s, float tx, float ty) {
		return new RectF(fitRect.left * s + tx, fitRect.top * s + ty, fitRect.right * s + tx, fitRect.bottom * s + ty);
	}

	private void applyMatrix() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postScale(scale, scale);
		drawMatrix.postTranslate(transX, transY);
		setImageMatrix(drawMatrix);
		invalidate();
	}

	private void animateTo(float s, float tx, float ty) {
		fromScale = scale;
		fromX = transX;
		fromY = transY;
		toScale = s;
		toX = tx;
		toY = ty;
		animStart = SystemClock.uptimeMillis();
		animating = true;
		handler.removeMessages(MSG_ANIMATE);
		handler.sendEmptyMessage(MSG_ANIMATE);
	}

	private void stopAnimation() {
		animating = false;
		handler.removeMessages(MSG_ANIMATE);
	}

	/** Zoom s about the point (fx, fy), with the translation kept so the picture covers the view. */
	private void zoomAbout(float s, float fx, float fy) {
		float k = s / scale;
		transX = fx - (fx - transX) * k;
		transY = fy - (fy - transY) * k;
		scale = s;
		clampTranslation();
		applyMatrix();
	}

	/** A side smaller than the view is centred; a larger one may not leave a gap at its edges. */
	private void clampTranslation() {
		RectF r = displayRect(scale, transX, transY);
		int w = getWidth();
		int h = getHeight();
		if (r.width() <= w)
			transX += (w - r.width()) / 2f - r.left;
		else if (r.left > 0)
			transX -= r.left;
		else if (r.right < w)
			transX += w - r.right;
		if (r.height() <= h)
			transY += (h - r.height()) / 2f - r.top;
		else if (r.top > 0)
			transY -= r.top;
		else if (r.bottom < h)
			transY += h - r.bottom;
	}

	/**
	 * The touch analyser's validator for each gesture, and the listener SingleClick asks on every
	 * down (where the next touch closes the menu).
	 */
	private class TouchCallback implements GestureValidator, GestureListener {
		@Override
		public int onGesture(BehaviorType type, float x, float y, int value) {
			if (menuShown) {
				menuShown = false;
				if (menuCallback != null)
					menuCallback.onFinish();
			}
			return 0;
		}

		@Override
		public boolean check(BehaviorType type, float x, float y, int value) {
			switch (type) {
			case SINGLE_CLICK:
				handler.sendEmptyMessageDelayed(MSG_CLICK, DOUBLE_TAP_TIMEOUT);
				return true;
			case DOUBLE_CLICK:
				handler.removeMessages(MSG_CLICK);
				onDoubleTap(x, y);
				return true;
			case DRAG:
				return onDrag(x, y, value);
			case LONG_CLICK:
				handler.removeMessages(MSG_CLICK);
				analizer.reset(BehaviorType.DRAG);
				if (menuCallback != null) {
					menuShown = true;
					menuCallback.onProgress((int) x, (int) y);
				}
				return true;
			case PINCH:
				return onPinch(x, y, value);
			default:
				return false;
			}
		}

		private void onDoubleTap(float x, float y) {
			if (getDrawable() == null)
				return;
			if (scale > 1.01f) {
				animateTo(1f, 0f, 0f);
			} else {
				float s = DOUBLE_TAP_SCALE;
				float oldScale = scale, oldX = transX, oldY = transY;
				zoomAbout(s, x, y);
				float tx = transX, ty = transY;
				scale = oldScale;
				transX = oldX;
				transY = oldY;
				applyMatrix();
				animateTo(s, tx, ty);
			}
		}

		/** Drag reports its point on down (0), move (1) and up (2); two fingers move their midpoint. */
		private boolean onDrag(float x, float y, int mode) {
			float dx = x - dragX;
			float dy = y - dragY;
			dragX = x;
			dragY = y;
			if (mode != 1)
				return false;
			focusX += dx;
			focusY += dy;
			if (animating || scale <= 1f)
				return false;
			transX += dx;
			transY += dy;
			clampTranslation();
			applyMatrix();
			return true;
		}

		/** Pinch reports the fingers' centre (0), then the current and previous spans (1). */
		private boolean onPinch(float x, float y, int mode) {
			if (getDrawable() == null)
				return false;
			if (mode == 0) {
				focusX = x;
				focusY = y;
			} else if (mode == 1 && y > 0) {
				stopAnimation();
				float s = Math.max(1f, Math.min(MAX_SCALE, scale * x / y));
				zoomAbout(s, focusX, focusY);
			}
			return true;
		}
	}
}
