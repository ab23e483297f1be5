/*
 * An image view that paints an overlay on top of the bitmap: a male or female icon in the
 * bottom-left corner, followed by a relative time and a distance or other caption. The attribute
 * constructors seed the id, time and caption from XML and configure the white shadowed text
 * paints. `bind` replaces those fields from a `WhisperImageBean` and loads the thumbnail through
 * an `ImageFetcher`. `onDraw` then adds the overlay after the normal image drawing.
 */
package com.tencent.meitusiyu.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.WBlog.meitusiyu.activity.WhisperActivityHost;
import com.tencent.common.app.CommonApplication;
import com.tencent.common.util.DisplayUtil;
import com.tencent.imagefetcher.ImageFetcher;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;

public class WisperImgView extends ImageView {
	public long wisperId;

	private String tagText;
	private String timeText;
	private String distanceText;
	private boolean male = false;
	private Paint textPaint = new Paint();
	private Paint shadowPaint = new Paint();
	/**
	 * Computed in a field initializer, which runs after the superclass constructor, so
	 * `getContext()` is already available.
	 */
	private int margin = DisplayUtil.dpToPx(getContext(), 5);
	private static final int TEXT_SIZE_DP = 12;
	private static final int PADDING_DP = 5;
	/**
	 * This constructor skips `initAttrs`, so `mainApp` stays null and both paints keep their
	 * defaults.
	 */
	public WisperImgView(Context context) {
		super(context);
	}

	public WisperImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
	}

	public WisperImgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs , defStyle);
		initAttrs(context, attrs);
	}

	WhisperActivityHost mainApp = null;

	private void initAttrs(Context context, AttributeSet attrs) {
		mainApp = (WhisperActivityHost) ((CommonApplication)context.getApplicationContext()).getHost();
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.whisperStyle);
		String wid = a.getString(2);
		long widValue = 0;
		// A blank or non-numeric id leaves `wisperId` at 0, and the parse failure is ignored.
		if (wid != null && !"".equalsIgnoreCase(wid.trim())) {
			try {
				widValue = Long.parseLong(wid.trim());
			} catch (NumberFormatException e) {
			}
		}
		String time = a.getString(3);
		if (time == null || "".equalsIgnoreCase(time.trim())) {
			time = "--";
		}
		String location = a
				.getString(4);
		if (location == null || "".equalsIgnoreCase(location.trim())) {
			location = "--";
		}
		a.recycle();
		wisperId = widValue;
		this.distanceText = location;
		timeText = time;
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(DisplayUtil.dpToPx(getContext(), TEXT_SIZE_DP));

		shadowPaint.setColor(Color.WHITE);
		shadowPaint.setAntiAlias(true);
		shadowPaint.setTextSize(DisplayUtil.dpToPx(getContext(), TEXT_SIZE_DP));
		shadowPaint.setShadowLayer(1, 0, 1, Color.BLACK);
	}

	public void bind(WhisperImageBean bean, int defaultDrawable,
	                 boolean anchor, ImageFetcher fetcher, boolean dist) {


		wisperId = bean.imageId;
		// A timestamp of 0 or 1 means no time text is drawn.
		if(bean.timestamp > 1) {
			updateTimeText(bean);
		} else {
			timeText = null;
		}
		// With `dist` set, the caption is a distance bucket, or nothing when `quality` is not
		// positive. Otherwise, the caption is `bean.md5` as-is.
		if (dist) {
			if(bean.quality > 0) {
				distanceText = formatDistance(bean.quality);
			} else {
				distanceText = null;
			}
		} else {
			distanceText = bean.md5;
		}

		male = bean.kind == 1;
		Bitmap img = null;
		if (defaultDrawable != 0) {
			// A thumbnail is fetched only when traffic mode is off, where a missing host or
			// missing settings counts as off, and a non-blank `thumbUrl` and a fetcher exist.
			// Otherwise the default drawable is shown. A default of 0 skips both and just redraws.
			if(!(mainApp != null && mainApp.getAccountSettings() != null
					&& mainApp.getAccountSettings().trafficMode) && fetcher != null
					&& bean.thumbUrl != null && !"".equals(bean.thumbUrl.trim())) {
				// The cache key and load URL both append "/480" to the thumbnail URL, so a cached
				// hit matches what `loadImage` stores.
				img = fetcher.getCachedBitmap(bean.thumbUrl + "/" + 480);
				if (img != null) {
					setImageBitmap(img);
				} else {
					fetcher.loadImage(bean.thumbUrl + "/" + 480,
							this, defaultDrawable);
				}
			} else {
				setImageDrawable(getResources().getDrawable(
						defaultDrawable));
			}
		} else {
			this.invalidate();
		}

	}


	private void updateTimeText(WhisperImageBean bean) {
		// `bean.timestamp` is in seconds. For example, a delta of 7200 gives "2小时前" ("2 hours
		// ago"). Up to 60 seconds shows "1分钟前" ("1 minute ago"). Exactly 86400 still falls in the
		// hours branch and gives "24小时前".
		long delta = System.currentTimeMillis()/1000 - bean.timestamp;
		if(delta <= 60) {
			timeText = "1分钟前";
		} else if(delta < 3600) {
			timeText = delta/60 + "分钟前";
		} else if(delta > 86400) {
			timeText = delta/86400 + "天前";
		} else {
			timeText = delta/3600 + "小时前";
		}

	}

	private String formatDistance(int distance) {
		// "50KM以内" ("within 50KM") covers everything above 20000. For example, 3000 falls under
		// "5KM以内" and 25000 keeps this default.
		String distanceStr = "50KM以内";
		if(distance <= 1000) {
			distanceStr = "1KM以内";
		} else if(distance <= 5000) {
			distanceStr = "5KM以内";
		} else if( distance <= 10000) {
			distanceStr = "10KM以内";
		} else if(distance <= 20000) {
			distanceStr = "20KM以内";
		} 
		return distanceStr;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawInfo(canvas);
	}

	private void drawInfo(Canvas canvas) {
		canvas.save();
		Bitmap bm = null;
		int sexResId = male ? R.drawable.tw_ic_male
				: R.drawable.tw_ic_female;
		try {
			// The icon is decoded again on every draw. If memory runs out, the whole overlay is
			// skipped for that frame.
			bm = BitmapFactory.decodeResource(getResources(), sexResId);
		} catch (OutOfMemoryError e) {
			bm = null;
		}
		if (bm != null) {
			int sl = margin;
			int st = this.getHeight() - bm.getHeight() - margin;
			canvas.drawBitmap(bm, sl, st, textPaint);
			canvas.restore();

			if (!TextUtils.isEmpty(timeText) || !TextUtils.isEmpty(distanceText)) {
				int tl = sl + bm.getWidth() + margin;

				FontMetrics metrics = textPaint.getFontMetrics();
				float textHeight = (metrics.bottom - metrics.top);
				// The icon's vertical midpoint minus half the text height gives the text top.
				// Adding `|top|` converts that to the baseline `drawText` needs, so the text is
				// centred beside the icon.
				int tt = st + ((bm.getHeight() >>> 1) - ((int) textHeight >>> 1))
						+ (int) Math.abs(metrics.top);
				if (timeText != null && !"".equalsIgnoreCase(timeText.trim())) {
					canvas.save();
					canvas.drawText(timeText, tl, tt, shadowPaint);
					canvas.restore();
					// The distance text starts 10 px after the measured width of the time text.
					tl = (int) (tl + textPaint.measureText(timeText) + 10);
				}
				if (distanceText != null && !"".equalsIgnoreCase(distanceText.trim())) {
					canvas.save();
					canvas.drawText(distanceText, tl, tt,
							shadowPaint);
					canvas.restore();
				}

				if (bm != null && !bm.isRecycled()) {
					bm.recycle();
				}
			}
		}
	}
}
