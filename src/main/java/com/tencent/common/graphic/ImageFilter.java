package com.tencent.common.graphic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片滤镜. Index 0 leaves the picture as it is; the others, in the order of the filter grid:
 * 1 黑白 (grey), 2 怀旧 (sepia), 3 暖色 (warm), 4 冷色 (cool), 5 鲜艳 (vivid), 6 高对比 (contrast),
 * 7 明亮 (bright), 8 柔和 (soft), 9 底片 (negative), 10 LOMO (vivid, contrasty, dark corners).
 * The preview thumbnail is re-rendered on a worker thread whenever the index changes and handed
 * to the RenderCallback; applyFilter renders the full picture at once for the upload.
 */
public class ImageFilter {
	private static final int FILTER_NONE = 0;
	private static final int FILTER_GREY = 1;
	private static final int FILTER_SEPIA = 2;
	private static final int FILTER_WARM = 3;
	private static final int FILTER_COOL = 4;
	private static final int FILTER_VIVID = 5;
	private static final int FILTER_CONTRAST = 6;
	private static final int FILTER_BRIGHT = 7;
	private static final int FILTER_SOFT = 8;
	private static final int FILTER_NEGATIVE = 9;
	private static final int FILTER_LOMO = 10;

	private final RenderCallback callback;
	private ExecutorService renderThread;
	private volatile int filterIndex = FILTER_NONE;
	private Bitmap thumbnail;
	private Bitmap source;

	public ImageFilter(Context context) {
		this(context, null);
	}

	public ImageFilter(Context context, RenderCallback callback) {
		this.callback = callback;
	}

	public int getFilterIndex() {
		return filterIndex;
	}

	/**
	 * Takes the new index at once and renders the thumbnail with it in the background; renders run
	 * one after another, so the last index chosen is the last one delivered.
	 */
	public synchronized void setFilterIndex(final int index) {
		filterIndex = index;
		if (callback == null)
			return;
		if (renderThread == null)
			renderThread = Executors.newSingleThreadExecutor();
		final Bitmap preview = thumbnail;
		renderThread.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap result = null;
				if (preview != null && !preview.isRecycled()) {
					try {
						result = index == FILTER_NONE ? preview : render(preview, index);
					} catch (OutOfMemoryError e) {
						result = null;
					} catch (IllegalStateException e) {
						result = null;
					}
				}
				if (result != null)
					callback.renderSuccess(result);
				else
					callback.renderFail();
			}
		});
	}

	public synchronized void setThumbnail(Bitmap bitmap) {
		thumbnail = bitmap;
	}

	public synchronized void setSource(Bitmap bitmap) {
		source = bitmap;
	}

	/**
	 * The source picture rendered with the given filter, as a new bitmap; null without a source.
	 */
	public Bitmap applyFilter(int index) {
		Bitmap src;
		synchronized (this) {
			src = source;
		}
		if (src == null)
			return null;
		if (index == FILTER_NONE)
			return src;
		return render(src, index);
	}

	public synchronized void release() {
		if (renderThread != null) {
			renderThread.shutdownNow();
			renderThread = null;
		}
		if (thumbnail != null && !thumbnail.isRecycled())
			thumbnail.recycle();
		if (source != null && !source.isRecycled())
			source.recycle();
		thumbnail = null;
		source = null;
	}

	private static ColorMatrix matrixFor(int index) {
		ColorMatrix cm = new ColorMatrix();
		switch (index) {
		case FILTER_GREY:
			cm.setSaturation(0f);
			break;
		case FILTER_SEPIA:
			cm.set(new float[] {
					0.393f, 0.769f, 0.189f, 0, 0,
					0.349f, 0.686f, 0.168f, 0, 0,
					0.272f, 0.534f, 0.131f, 0, 0,
					0, 0, 0, 1, 0 });
			break;
		case FILTER_WARM:
			cm.set(new float[] {
					1.1f, 0, 0, 0, 15,
					0, 1.0f, 0, 0, 5,
					0, 0, 0.85f, 0, -10,
					0, 0, 0, 1, 0 });
			break;
		case FILTER_COOL:
			cm.set(new float[] {
					0.85f, 0, 0, 0, -10,
					0, 1.0f, 0, 0, 5,
					0, 0, 1.15f, 0, 15,
					0, 0, 0, 1, 0 });
			break;
		case FILTER_VIVID:
			cm.setSaturation(1.6f);
			break;
		case FILTER_CONTRAST:
			cm.set(contrast(1.5f));
			break;
		case FILTER_BRIGHT:
			cm.set(new float[] {
					1, 0, 0, 0, 40,
					0, 1, 0, 0, 40,
					0, 0, 1, 0, 40,
					0, 0, 0, 1, 0 });
			break;
		case FILTER_SOFT:
			cm.setSaturation(0.8f);
			cm.postConcat(new ColorMatrix(contrast(0.7f)));
			cm.postConcat(new ColorMatrix(new float[] {
					1, 0, 0, 0, 20,
					0, 1, 0, 0, 20,
					0, 0, 1, 0, 20,
					0, 0, 0, 1, 0 }));
			break;
		case FILTER_NEGATIVE:
			cm.set(new float[] {
					-1, 0, 0, 0, 255,
					0, -1, 0, 0, 255,
					0, 0, -1, 0, 255,
					0, 0, 0, 1, 0 });
			break;
		case FILTER_LOMO:
			cm.setSaturation(1.3f);
			cm.postConcat(new ColorMatrix(contrast(1.2f)));
			break;
		}
		return cm;
	}

	private static float[] contrast(float c) {
		float t = 128f * (1f - c);
		return new float[] {
				c, 0, 0, 0, t,
				0, c, 0, 0, t,
				0, 0, c, 0, t,
				0, 0, 0, 1, 0 };
	}

	/**
	 * Runs every pixel through the filter's colour matrix (and, for LOMO, darkens it toward the
	 * corners) into a new ARGB_8888 bitmap of the same size.
	 */
	static Bitmap render(Bitmap src, int index) {
		int w = src.getWidth();
		int h = src.getHeight();
		int[] pixels = new int[w * h];
		src.getPixels(pixels, 0, w, 0, 0, w, h);
		float[] m = matrixFor(index).getArray();
		boolean vignette = index == FILTER_LOMO;
		float cx = w / 2f;
		float cy = h / 2f;
		float maxDist2 = cx * cx + cy * cy;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int i = y * w + x;
				int c = pixels[i];
				int a = Color.alpha(c);
				int r = Color.red(c);
				int g = Color.green(c);
				int b = Color.blue(c);
				float nr = m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4];
				float ng = m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9];
				float nb = m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14];
				float na = m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19];
				if (vignette && maxDist2 > 0) {
					float dx = x + 0.5f - cx;
					float dy = y + 0.5f - cy;
					float f = 1f - 0.6f * (dx * dx + dy * dy) / maxDist2;
					nr *= f;
					ng *= f;
					nb *= f;
				}
				pixels[i] = Color.argb(clamp(na), clamp(nr), clamp(ng), clamp(nb));
			}
		}
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(pixels, 0, w, 0, 0, w, h);
		return out;
	}

	private static int clamp(float v) {
		return v < 0 ? 0 : (v > 255 ? 255 : (int) v);
	}
}
