/*
 * Custom view that draws one drawable and one line of text, stacked or side by side with a set
 * gap, and centres the pair inside its bounds. The constructor reads the attributes, then
 * initPaint builds the paint and loads the default drawable. measureContent turns the drawable
 * size and text metrics into a content size and per-element offsets; onMeasure reports that size,
 * and onDraw adds the offsets to a centring origin. setContent swaps the drawable or text and
 * reruns the calculation only when something changed. Stateful drawables follow the view's
 * drawable state.
 */
package com.tencent.meitusiyu.activity.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.common.util.DisplayUtil;
import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.R;

/**
 * 图文View ：提供图与文字的排版组合<br />
 * <br />
 * 图片下文字或图片文字：<br />
 * 支持图片任意形状（或图片大小）<br />
 * 支持图片与文字之间的间距设置 <br />
 * 支持整体居中
 * 
 */
public class WisperTextImage extends View {

	// View大小
	private float totalWidth;
	/**
	 * Content size computed by measureContent, without padding; onDraw centres this box inside the
	 * actual view size.
	 */
	private float totalHeight;

	/**
	 * Drawn at its intrinsic size, which measureContent copies into drawableWidth and
	 * drawableHeight.
	 */
	private Drawable drawable;
	private float drawableWidth;
	private float drawableHeight;

	// 文字Paint之类
	private float textWidth;
	/**
	 * Distance from the font's top extent to its bottom extent, so the line height covers every
	 * glyph of the font.
	 */
	private float textHeight;
	private Paint paint;

	// 图片偏移位置
	private int drawOffsetX;
	/**
	 * Offsets of the drawable's top-left corner from the content origin.
	 */
	private int drawOffsetY;

	// 文字偏移位置
	private int textOffsetX;
	/**
	 * textOffsetY is a baseline position, because drawText places text on its baseline; that is
	 * why it includes the font's top distance.
	 */
	private int textOffsetY;

	// States
	private int[] extraStates = null;
	/**
	 * With extraStates set, false makes these states replace the view's own drawable state, and
	 * true appends them to it.
	 */
	private boolean mergeStates = false;

	// 可配置属性
	private String text = null;
	/**
	 * Gap between drawable and text, read in dp; initPaint converts it to pixels once and turns
	 * zero or negative values into 0.
	 */
	private int spacing = 1;
	private int defaultDrawableRes;
	private boolean vertical = false;
	// 0: 整体居中, 1: 仅垂直居中
	private int gravity = 0;
	private float textSize;
	private int textColor;

	public WisperTextImage(Context context) {
		// Delegates through the two-argument constructor, so every attribute takes its default.
		this(context, null);
	}

	public WisperTextImage(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		long start = System.currentTimeMillis();

		// The indices are positions inside the CustomAttrs styleable array, and each default
		// applies when its attribute is absent.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomAttrs);
		text = typedArray.getString(6);
		spacing = typedArray.getInt(10, 1);
		defaultDrawableRes = typedArray.getResourceId(7, R.drawable.tw_ic_male);
		// Attribute value 0, which is also the default, selects the stacked layout with text below
		// the drawable; any other value places them side by side.
		vertical = typedArray.getInt(8, 0) == 0 ? true : false;
		// Defaults to 22 dp and is converted to pixels on the next line, before initPaint uses it.
		textSize = typedArray.getInt(11, 22);
		textSize = DisplayUtil.dpToPx(context, textSize);
		textColor = typedArray.getColor(12, Color.WHITE);
		// 0 centres on both axes, 1 centres only vertically and keeps the content at the left, and
		// any other value draws from the top-left corner.
		gravity = typedArray.getInt(9, 0);
		typedArray.recycle();

		// Must run after the attributes are read, because the paint colour, text size, spacing
		// conversion and default drawable all depend on them.
		initPaint(context);

		Logger.debug("====Imgtxt=== onInitial TimeCost: " + (System.currentTimeMillis() - start));
	}

	public WisperTextImage(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	/**
	 * Returns true only for a non-null drawable that differs from the current one. The old
	 * drawable's callback is cleared and its scheduled work cancelled, so it no longer invalidates
	 * this view. A stateful new drawable is attached and given the current state. A null argument
	 * keeps the current drawable.
	 */
	private boolean updateDrawable(Drawable drawable) {
		boolean updated = false;

		if (drawable != null) {
			if (drawable != this.drawable) {
				if (this.drawable != null) {
					this.drawable.setCallback(null);
					unscheduleDrawable(this.drawable);
				}

				this.drawable = drawable;

				if (this.drawable.isStateful()) {
					this.drawable.setCallback(this);
					this.drawable.setState(getDrawableState());
				}
				updated = true;
			}
		}

		return updated;
	}

	/**
	 * Returns true only when a non-null text differs from the current one; null leaves the text as
	 * it is and reports no change.
	 */
	private boolean updateText(String text) {
		boolean updated = false;

		if (text != null) {
			if (this.text == null) {
				this.text = text;
				updated = true;
			} else {
				if (!this.text.equals(text)) {
					this.text = text;
					updated = true;
				}
			}
		}

		return updated;
	}

	/**
	 * Both updates run before the check, so a new drawable and a new text are applied together.
	 * Only the offsets and the drawing are refreshed here; the measured size is recomputed on the
	 * next measure pass.
	 */
	public void setContent(Drawable drawable, String text) {
		boolean drawableUpdated = updateDrawable(drawable);
		boolean textUpdated = updateText(text);
		if (drawableUpdated || textUpdated) {
			measureContent();
			invalidate();
		}
	}

	/**
	 * Initialize paint
	 */
	private void initPaint(Context context) {
		// The paint is built only when none exists yet.
		if (paint == null) {
			paint = new Paint();
			paint.setColor(textColor);

			paint.setTextSize(textSize);
			paint.setAntiAlias(true);
		}
		if (spacing > 0) {
			spacing = DisplayUtil.dpToPx(context, spacing);
		} else {
			spacing = 0;
		}

		// The default drawable is loaded only when none is set, and a stateful one is wired up the
		// same way as in updateDrawable.
		if (drawable == null) {
			drawable = context.getResources().getDrawable(defaultDrawableRes);
			if (drawable.isStateful()) {
				drawable.setCallback(this);
				drawable.setState(getDrawableState());
			}
		}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

		// Copies the view's current state, such as pressed or focused, into the stateful drawable
		// so its appearance can follow.
		final Drawable bgDrawable = drawable;
		if (bgDrawable != null && bgDrawable.isStateful()) {
			int[] state = getDrawableState();
			int[] oldState = bgDrawable.getState();
			bgDrawable.setState(state);
		}
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// No extra states gives the normal state set. Extra states without merging replace it
		// outright. With merging, extra room is reserved so mergeDrawableStates can append them to
		// the view's own states.
		if (extraStates == null) {
			return super.onCreateDrawableState(extraSpace);
		} else if (!mergeStates) {
			return extraStates;
		} else {
			return mergeDrawableStates(super.onCreateDrawableState(extraSpace + extraStates.length),
					extraStates);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void jumpDrawablesToCurrentState() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			super.jumpDrawablesToCurrentState();
			if (drawable != null) {
				drawable.jumpToCurrentState();
			}
		}
	}

	/**
	 * The drawable has this view as its callback, so this check is what lets its invalidations and
	 * scheduled frames be accepted.
	 */
	@Override
	protected boolean verifyDrawable(Drawable who) {
		return who == drawable || super.verifyDrawable(who);
	}

	/**
	 * 计算各个元素内容大小
	 */
	@SuppressLint("NewApi")
	private void measureContent() {

		drawableWidth = drawable.getIntrinsicWidth();
		drawableHeight = drawable.getIntrinsicHeight();
		textWidth = paint.measureText(text);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		textHeight = metrics.bottom - metrics.top;

		// Stacked layout: the narrower element is centred horizontally on the wider one, and the
		// text baseline sits below the drawable plus spacing. Example: text 100 px wide, drawable
		// 40x40, spacing 8, metrics.top -30 give drawOffsetX = 50 - 20 = 30, textOffsetY = 30 + 40
		// + 8 = 78 and totalWidth 100.
		if (vertical) {

			if (textWidth > drawableWidth) {
				// text width 较长，先算text，再以text width为基准居中draw
				// total width is基于text width less padding
				drawOffsetX = ((int) textWidth >>> 1) - ((int) drawableWidth >>> 1);
				drawOffsetY = 0;

				textOffsetX = 0;
				textOffsetY = (int) (Math.abs(metrics.top) + (drawableHeight + spacing));

				totalWidth = textWidth;
			} else if (textWidth == drawableWidth) {
				textOffsetX = 0;
				drawOffsetX = 0;
				drawOffsetY = 0;
				textOffsetY = (int) (Math.abs(metrics.top) + (drawableHeight + spacing));

				totalWidth = textWidth;
			} else {
				// image width 较长，先算drawable，再以drawable width为基准居中draw text
				// total width is基于drawable less padding
				drawOffsetY = 0;
				drawOffsetX = 0;

				// Same centring with the roles swapped; each side is halved after truncation, so
				// the result can be a pixel off exact centre.
				textOffsetX = ((int) drawableWidth >>> 1) - ((int) textWidth >>> 1);
				textOffsetY = (int) (Math.abs(metrics.top) + (drawableHeight + spacing));
				totalWidth = drawableWidth;
			}
			// The height is the whole stack: drawable, gap and one text line.
			totalHeight = textHeight + drawableHeight + spacing;
		} else {
			// Side-by-side layout: the text starts after the drawable plus spacing, and the
			// shorter element is centred vertically on the taller one.
			if (drawableHeight > textHeight) {
				// image height 较长，以drawable height为基准居中draw text
				drawOffsetY = 0;
				drawOffsetX = 0;

				textOffsetX = (int) (drawableWidth + spacing);
				// The baseline is the font top distance plus half the height difference. Example:
				// drawable 60 tall, text height 40 and metrics.top -32 give 32 + 10 = 42.
				textOffsetY = (int) Math.abs(metrics.top)
						+ ((int) (drawableHeight - textHeight) >>> 1);
				totalHeight = drawableHeight;
			} else if (drawableHeight == textHeight) {
				drawOffsetY = 0;
				drawOffsetX = 0;
				textOffsetX = (int) (drawableWidth + spacing);

				textOffsetY = (int) Math.abs(metrics.top);

				totalHeight = drawableHeight;
			} else {
				// text height 较长，先算text，再以textY为基准居中draw
				drawOffsetX = 0;
				// Here the text is taller, so the drawable moves down instead and the baseline
				// stays at the font top distance.
				drawOffsetY = ((int) textHeight >>> 1) - ((int) drawableHeight >>> 1);

				textOffsetX = (int) (drawableWidth + spacing);
				textOffsetY = (int) Math.abs(metrics.top);

				totalHeight = textHeight;
			}
			// The width is drawable, gap and text laid side by side.
			totalWidth = textWidth + drawableWidth + spacing;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {

		System.currentTimeMillis();

		super.onDraw(canvas);

		int dX = 0;
		int dY = 0;
		int totalW = getWidth();
		int totalH = getHeight();

		// Padding is not used here; it only enlarges the measured size.
		switch (gravity) {
		case 0: {
			int startX = 0;
			int startY = 0;

			// Content larger than the view starts at 0 on that axis instead of at a negative
			// offset. Example: a view 200 wide with content 100 wide gives startX = 100 - 50 = 50.
			if (totalW > totalWidth) {
				startX = (totalW >>> 1) - ((int) totalWidth >>> 1);
			}
			if (totalH > totalHeight) {
				startY = (totalH >>> 1) - ((int) totalHeight >>> 1);
			}
			dX = startX;
			dY = startY;
		}
			break;
		case 1: {
			int startX = 0;
			int startY = 0;

			if (totalH > totalHeight) {
				startY = (totalH >>> 1) - ((int) totalHeight >>> 1);
			}

			dX = startX;
			dY = startY;
		}
			break;
		default:
			break;
		}

		int dDrawOffsetX = dX + drawOffsetX;
		int dDrawOffsetY = dY + drawOffsetY;

		/* --- do draw --- */
		canvas.save();
		// Bounds are set on every draw because the origin depends on the current view size.
		drawable.setBounds(dDrawOffsetX, dDrawOffsetY, (int) (dDrawOffsetX + drawableWidth),
				(int) (dDrawOffsetY + drawableHeight));
		drawable.draw(canvas);
		canvas.restore();

		canvas.save();
		// The y value is a baseline that already includes the font top distance added in
		// measureContent.
		canvas.drawText(text, dX + textOffsetX, dY + textOffsetY, paint);
		canvas.restore();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Runs on every measure pass, so the reported size matches the current drawable, text and
		// paint.
		measureContent();

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		int paddingTop = getPaddingTop();
		int paddingBottom = getPaddingBottom();

		// EXACTLY takes the spec size; other modes take the content size plus padding.
		int measureW = widthMode == MeasureSpec.EXACTLY ? widthSize : (vertical ? (int) Math
				.max(drawableWidth, textWidth) : (int) (drawableWidth + spacing + textWidth))
				+ paddingLeft + paddingRight;
		// Example in stacked mode with a non-exact height spec: drawable 40 tall, spacing 8, text
		// height 40 and padding 4 top and bottom give 40 + 8 + 40 + 8 = 96.
		int measureH = heightMode == MeasureSpec.EXACTLY ? heightSize : (vertical ? (int) (drawableHeight
				+ spacing + textHeight)
				: (int) Math.max(drawableHeight, textHeight)) + paddingTop + paddingBottom;

		setMeasuredDimension(measureW, measureH);

	}
}
