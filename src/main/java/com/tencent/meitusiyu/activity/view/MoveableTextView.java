/*
 * Draws a bitmap scaled to fit the view and lays wrapped, draggable text over it, and can render
 * the same picture at the bitmap's own resolution into a JPEG file. setImageBitmap, setText and
 * loadFont store new input and request layout. onMeasure then computes scale and dstBounds,
 * onLayout wraps the text into lines sized from dstBounds, and onDraw paints the background and
 * then every line twice. Drag gestures move textOffset, clamped to dstBounds. saveToFile maps the
 * on-screen text back through scale, so it reflects the last measure and layout pass.
 */
package com.tencent.meitusiyu.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.common.util.DisplayUtil;
import com.tencent.common.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MoveableTextView extends View {

	private static String logTag = MoveableTextView.class.getSimpleName();

	/**
	 * Background image. Only its srcBounds region is ever drawn or saved.
	 */
	private Bitmap bitmap;
	/**
	 * Where the background sits in view pixels, always anchored at (0,0). It is recomputed in
	 * measureBackground and is also the area that text drags are clamped to.
	 */
	private Rect dstBounds = new Rect();
	private Rect srcBounds = new Rect();
	/**
	 * Source-to-view pixel ratio from measureBackground. saveToFile divides by it to get back to
	 * source pixels.
	 */
	private float scale = 1.0f;

	private Paint strokePaint;
	/**
	 * Space kept free below the text. It is also subtracted from the height before the font size
	 * is derived.
	 */
	private final int margin = DisplayUtil.dpToPx(getContext(), 20.0f);

	private final float lineSpacing = DisplayUtil.dpToPx(getContext(), 6.0f);

	private Point lastTouch = new Point();
	/**
	 * Top-left corner of the text block in view pixels. Drags change it, and layoutText recenters
	 * it when the layout changes.
	 */
	private Point textOffset = new Point();

	private String text = "";
	private ArrayList<String> lines = new ArrayList<String>();
	private int textColor = Color.BLACK;
	/**
	 * Text size in pixels. It also serves as the baseline drop of the first line and as the
	 * right-hand slack in wrapText.
	 */
	private float fontSize = 0.0f;
	private float lineHeight = 0.0f;

	private Paint textPaint;
	private float strokeWidth = DisplayUtil.dpToPx(getContext(), 2.0f);
	private Paint foregroundPaint;
	private int foregroundColor = Color.WHITE;

	/**
	 * Size of the wrapped text block, set by layoutText and used for clamping drags.
	 */
	private int textWidth, textHeight;

	public MoveableTextView(Context context) {
		super(context);
		initPaints();
	}

	public MoveableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public MoveableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	private void initPaints() {
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setStyle(Paint.Style.STROKE);

		// FILL_AND_STROKE with strokeWidth thickens the glyphs in textColor. foregroundPaint then
		// fills the same glyphs in foregroundColor on top, giving outlined text.
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		textPaint.setStrokeWidth(strokeWidth);
		textPaint.setColor(textColor);

		foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		foregroundPaint.setColor(foregroundColor);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Runs after onMeasure has set dstBounds, because the font size and the wrap width are
		// both taken from dstBounds.
		layoutText(changed);
		Logger.log(logTag, "onLayout view.width:" + getWidth() + ", view.height:" + getHeight());
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	private void measureBackground(int widthMeasureSpec, int heightMeasureSpec) {
		if (bitmap != null) {
			final int wMode = MeasureSpec.getMode(widthMeasureSpec);
			final int hMode = MeasureSpec.getMode(heightMeasureSpec);
			final int w = MeasureSpec.getSize(widthMeasureSpec);
			final int h = MeasureSpec.getSize(heightMeasureSpec);
			Logger.log(logTag, "measureBackground width:" + w + " height:" + h);

			final float bitmapW = srcBounds.width();
			final float bitmapH = srcBounds.height();

			// Fits the bitmap's longer side into the view's shorter side, so the whole image fits
			// in either orientation. Example: view 1080x800, source 2000x1000 gives 800/2000 = 0.4
			// and dstBounds 800x400.
			scale = Math.min(h, w) / Math.max(bitmapH, bitmapW);
			final int newWidth = 	(int) (bitmapW * scale);
			final int newHeight = 	(int) (bitmapH * scale);
			dstBounds = new Rect(0, 0, newWidth, newHeight);
			int measuredWidth = dstBounds.width();
			int measuredHeight = dstBounds.height();
			// With an EXACTLY spec the view takes the given size even when dstBounds is smaller.
			// The image then stays at the top-left.
			if (wMode == MeasureSpec.EXACTLY) {
				measuredWidth = w;
			}

			if (hMode == MeasureSpec.EXACTLY) {
				measuredHeight = h;
			}

			setMeasuredDimension(measuredWidth, measuredHeight);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Without a bitmap, dstBounds keeps its previous value, which is empty at first. In that
		// case wrapText gets width 0 and produces no lines.
		if (bitmap == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			measureBackground(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The down position is the reference point from which each move computes its delta.
			lastTouch.x = (int) event.getX();
			lastTouch.y = (int) event.getY();
			break;
		case MotionEvent.ACTION_UP:
			lastTouch.x = 0;
			lastTouch.y = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			int dx = (int) (event.getX() - lastTouch.x);
			int dy = (int) (event.getY() - lastTouch.y);
			textOffset.x += dx;
			textOffset.y += dy;

			// Horizontal clamp: the left edge is checked first, then the right. If the text is
			// wider than dstBounds, the right rule wins and x goes negative.
			if (textOffset.x < dstBounds.left) {
				textOffset.x = dstBounds.left;
			}

			if (textOffset.x + textWidth > dstBounds.right) {
				textOffset.x = dstBounds.right - textWidth;
			}

			// If the block can't fit above the margin, the rule flips so the overflow can be
			// scrolled. Example: height 400, margin 60, textHeight 500 keeps y within [-100, 0].
			if (textHeight > dstBounds.height() - margin) {
				if (textOffset.y + textHeight < dstBounds.height()) {
					textOffset.y = dstBounds.height() - textHeight;
				}
				if (textOffset.y > 0) {
					textOffset.y = 0;
				}
			} else {
				// Otherwise the block stays fully inside dstBounds, with margin left free at the
				// bottom.
				if (textOffset.y < dstBounds.top) {
					textOffset.y = dstBounds.top;
				}

				if (textOffset.y + textHeight > dstBounds.bottom - margin) {
					textOffset.y = dstBounds.bottom - textHeight - margin;
				}
			}

			// Resetting the reference after each move keeps every delta incremental rather than
			// cumulative.
			lastTouch.x = (int) event.getX();
			lastTouch.y = (int) event.getY();
			invalidate();
			break;
		default:
			// Any other action, ACTION_CANCEL included, is not consumed and leaves lastTouch
			// unchanged.
			handled = false;
			break;
		}
		return handled;
	}

	public void saveToFile(String fileName) throws IOException {
		// The output has the source region's size, so the saved image keeps the bitmap's
		// resolution rather than the view's.
		Bitmap bmp = Bitmap.createBitmap(srcBounds.width(), srcBounds.height(), Bitmap.Config.ARGB_8888);
		Canvas cvs = new Canvas(bmp);
		if (bitmap != null && !bitmap.isRecycled()) {
			cvs.drawBitmap(bitmap, srcBounds, new Rect(0, 0, srcBounds.width(), srcBounds.height()),
					strokePaint);
		}

		// Example: scale 0.4 gives revertScale 2.5. A text offset of (100,40) becomes (250,100),
		// and font size 26 becomes 65.
		final float revertScale = 1.0f / scale;
		final float revertTextWidth = textWidth * revertScale;
		final float revertTextHeight = textHeight * revertScale;
		final float revertOffsetx = (textOffset.x - dstBounds.left) * revertScale;
		final float revertOffsety = (textOffset.y - dstBounds.top) * revertScale;
		final float revertLineHeight = lineHeight * revertScale;

		// Paint sizes are enlarged only for this render and restored afterwards, so on-screen
		// drawing is unaffected. foregroundPaint is set from textPaint's size, which matches it
		// after layoutText.
		final float oldTextSize = textPaint.getTextSize();
		final float oldStrokeWidth = textPaint.getStrokeWidth();
		textPaint.setTextSize(oldTextSize * revertScale);
		textPaint.setStrokeWidth(oldStrokeWidth * revertScale);
		foregroundPaint.setTextSize(oldTextSize * revertScale);
		// The first baseline sits fontSize below the block top, the same as in drawText.
		float y = revertOffsety + fontSize * revertScale;
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i);
			cvs.drawText(line, revertOffsetx, y, textPaint);
			cvs.drawText(line, revertOffsetx, y, foregroundPaint);
			y += revertLineHeight;
		}

		textPaint.setStrokeWidth(oldStrokeWidth);
		textPaint.setTextSize(oldTextSize);
		foregroundPaint.setTextSize(oldTextSize);

		FileOutputStream out = null;
		try {
			File file = new File(fileName);
			File parentDir = file.getParentFile();
			if (!parentDir.exists()) {
				parentDir.mkdirs();
			}
			// An existing file is deleted and recreated, so a save always overwrites it.
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			out = new FileOutputStream(file);
			// JPEG output at quality 80, so transparency is not kept.
			bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} finally {
			// The stream is closed even when compress throws. IOExceptions from the file steps
			// reach the caller.
			if (out != null) {
				out.close();
			}
		}
	}

	/**
	 * A null or empty path selects the default typeface. If createFromFile fails, the error is
	 * logged and both paints keep their previous typeface. Relayout follows because wrapping
	 * depends on glyph widths.
	 */
	public void loadFont(String fullFontPath) {
		try {
			Typeface tf = Typeface.DEFAULT;
			if (!TextUtils.isEmpty(fullFontPath)) {
				tf = Typeface.createFromFile(fullFontPath);
			}
			textPaint.setTypeface(tf);
			foregroundPaint.setTypeface(tf);
			invalidate();
			requestLayout();
		} catch (Exception e) {
			Logger.log(logTag, "", e);
		}
	}

	/**
	 * Null or empty text makes layoutText and drawText skip all work.
	 */
	public void setText(String text) {
		this.text = text;
		invalidate();
		requestLayout();
	}

	/**
	 * The Rect is stored as passed, so later changes to it by the caller affect drawing.
	 * requestLayout triggers a new scale computation.
	 */
	public void setImageBitmap(Bitmap bmp, Rect srcBounds) {
		this.bitmap = bmp;
		this.srcBounds = srcBounds;
		Logger.log(logTag, "setImageBitmap:" + bmp);
		invalidate();
		requestLayout();
	}

	private void layoutText(boolean changed) {
		if (text != null && text.length() != 0) {
			// Integer division: height 400 and margin 60 give 340/13 = 26 px. The line height then
			// adds lineSpacing.
			fontSize = (dstBounds.height() - margin) / 13;
			lineHeight = fontSize + lineSpacing;

			textPaint.setTextSize(fontSize);
			foregroundPaint.setTextSize(fontSize);
			lines.clear();
			textWidth = (int) wrapText(text, dstBounds.width(), textPaint, lines);
			textHeight = (int) (lineHeight * lines.size());

			// The block is recentered only when the view's layout changed. A relayout caused by
			// setText or loadFont keeps the dragged position.
			if (changed) {
				textOffset.x = dstBounds.left + (dstBounds.width() - textWidth) / 2;
				textOffset.y = dstBounds.top + (dstBounds.height() - textHeight) / 2;
			}
			Logger.log(logTag, "mFontSize:" + fontSize + " mBgDstBounds.width():" + dstBounds.width() + " changed:" + changed + " mTextWidth:" + textWidth);
		}
	}

	/**
	 * Grows a substring one character at a time from the last break and measures it. When it
	 * passes width minus fontSize, or the character is a newline, the substring (including that
	 * character) becomes a line, with the newline stripped. Returns the widest measured line.
	 * Example: width 300 and fontSize 26 break once a substring exceeds 274 px.
	 */
	private float wrapText(String text, int width, Paint paint, ArrayList<String> lines) {
		float wrapedWidth = 0;
		if (width != 0) {
			String line = null;
			int offset = 0;
			for (int i = 0; i < text.length(); i++) {
				char chr = text.charAt(i);
				line = text.substring(offset, i + 1);
				final float lineWidth = paint.measureText(line);
				if (lineWidth > width - fontSize || chr == '\n') {// 超过控件宽度，文字换行
					if (line.endsWith("\n")) {
						lines.add(line.substring(0, line.length() - 1));
					} else {
						lines.add(line);
					}
					wrapedWidth = Math.max(lineWidth, wrapedWidth);
					offset = i + 1;
					line = null;
				}
				// At the last character any unfinished substring becomes the final line. If that
				// character just closed a line, line is null and nothing more is added.
				if (i == text.length() - 1) {
					if (line == null) {
						break;
					}
					wrapedWidth = Math.max(lineWidth, wrapedWidth);
					lines.add(line);
					break;
				}
			}
		}
		return wrapedWidth;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawBackground(canvas);
		drawText(canvas);
	}

	private void drawBackground(Canvas canvas) {
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, srcBounds, dstBounds, strokePaint);
		}
	}

	/**
	 * Mirrors the drawing loop in saveToFile at view scale, with textOffset as the origin.
	 */
	private void drawText(Canvas canvas) {
		if (text != null && text.length() != 0) {
			float offsety = textOffset.y + fontSize;
			for (int i = 0; i < lines.size(); i++) {
				String line = lines.get(i);
				canvas.drawText(line, textOffset.x, offsety, textPaint);
				canvas.drawText(line, textOffset.x, offsety, foregroundPaint);
				offsety += lineHeight;
			}
		}
	}
}
