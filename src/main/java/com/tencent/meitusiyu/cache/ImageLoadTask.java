/*
 * Loads one image for a PictureCache. If the cache has a disk copy, the bitmap is read from disk;
 * otherwise it is downloaded with retries, decoded, optionally given round corners, and saved to
 * disk as a PNG. Either way the bitmap goes into the memory cache and a SuccessNotifier is posted
 * to the Handler. That Handler is created on the thread that constructs the task, so listener and
 * view updates run there. Download and decode failures post a FailureNotifier instead. bindView
 * tags the view with the same key SuccessNotifier checks later, so a view rebound to another image
 * meanwhile is left untouched.
 */
package com.tencent.meitusiyu.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.http.util.HttpUtil;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

public class ImageLoadTask implements Runnable
{
	protected String url = "";
	protected int index = 0;
	protected ImageLoadListener listener = null;
	protected int maxRetries = 1;
	protected float cornerRadius = 0;
	protected int cornerMode = 0;

	private Handler handler = new Handler();
	public boolean running = true;
	private int retryCount = 0;
	WeakReference viewRef;
	private PictureCache cache;

	protected ImageLoadTask(PictureCache cache)
	{
		this.cache = cache;
	}

	/**
	 * Call this before the task runs, because SuccessNotifier reads viewRef and compares the
	 * view's tag with this key.
	 */
	protected void bindView(ImageView view)
	{
		view.setTag(buildKey());
		// The weak reference lets the view be collected while the download is still pending.
		viewRef = new WeakReference(view);
	}

	/**
	 * The key is the url alone when index is -2 or -1, and url plus "/" plus index otherwise; for
	 * example, url "a" with index 3 gives "a/3". The key is used both as the download address and
	 * as the view tag.
	 */
	private String buildKey()
	{
		String key = url;
		if (index != -2 && index != -1)
		{
			key += "/" + index;
		}
		return key;
	}

	private void notifyFailure(String msg)
	{
		handler.post(new FailureNotifier(this));
	}

	private void notifySuccess(int width, int height, Bitmap bitmap, String key)
	{
		handler.post(new SuccessNotifier(this, key, bitmap));
	}

	public boolean isRunning()
	{
		return this.running;
	}

	private void load()
	{
		Bitmap bitmap = null;
		String key = buildKey();

		if (!cache.hasDiskCache(url, index))
		{
			// 取不到图片，运行异步获取
			byte[] data = null;
			// Makes up to maxRetries attempts. A successful download breaks out of the loop; an
			// exception is logged and the next attempt follows. If maxRetries is 0, no attempt is
			// made, data stays null and failure is reported.
			for (retryCount = 1; retryCount <= maxRetries; retryCount++)
			{
				try
				{
					if (retryCount > 1)
					{
						Logger.info(PictureCache.TAG,
								"Getting image form server... retry count:"
										+ retryCount + ", " + key);
					}
					data = HttpUtil.download(key, null, 2048);
					break;
				}
				catch (Exception e)
				{
					Logger.error(PictureCache.TAG, "", e);
				}
			}
			if (data != null)
			{
				int dataLen = data.length;// 获取到图片数据
				Logger.debug(PictureCache.TAG,
						"Get image from server successful. Data size:"
								+ dataLen + ", " + key);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// This first pass reads only the dimensions, so the size can be estimated without
				// allocating pixels.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(data, 0, dataLen, options);
				long sizeInBytes = cache
						.calcBitmapSize(options.outWidth, options.outHeight);
				if (sizeInBytes > 8 * 1024 * 1024)// 原始图大于8M时降级为原始1/2
				{
					Logger.warn(PictureCache.TAG, this.url + "/" + index
							+ " data size:" + (sizeInBytes / 1024) + "KB "
							+ "Too large！");
					options.inJustDecodeBounds = false;
					// Sample size 2 halves both width and height, leaving about a quarter of the
					// pixels.
					options.inSampleSize = 2;
					bitmap = BitmapFactory.decodeByteArray(data, 0, dataLen, options);
				}
				else
				{
					bitmap = BitmapFactory.decodeByteArray(data, 0, dataLen);
				}
				
				if (bitmap != null)
				{
					if (cornerRadius > 0)
					{
						bitmap = RoundCornerUtil.toRoundCorner(bitmap, cornerRadius,
								cornerMode);
					}
					// The memory cache and the success notice come before the PNG compression, so
					// the view does not wait for the disk write; a failed write is only logged.
					cache.putMemoryCache(url, index, bitmap);
					notifySuccess(dataLen, dataLen, bitmap, key);
					try
					{
						// 保存图片到磁盘
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
						byte[] pngData = bos.toByteArray();
						cache.putDiskCache(url, index, pngData);
						Logger.debug(PictureCache.TAG, "Write image " + key + " successful.");
					}
					catch (Exception e)
					{
						Logger.debug(PictureCache.TAG, "Write image failed." + key , e);
					}
				}
				else
				{
					String msg = "Decode data failed."+key;
					Logger.debug(PictureCache.TAG, msg);
					notifyFailure(msg);
					return;
				}
			}
			else
			{
				String msg = "Get image failed."+key;
				Logger.error(PictureCache.TAG, msg);
				notifyFailure(msg);
				return;
			}
		}
		else
		{
			try
			{
				// If this throws, failure is posted and bitmap stays null, so no success follows.
				// A null return also ends here, because getWidth then throws.
				bitmap = cache.getDiskCache(url, index);// 返回从磁盘读取的图片
				Logger.debug(PictureCache.TAG, "Get image from disk successful. "
						+ bitmap.getWidth() + "*" + bitmap.getHeight() + " "
						+ key);

			}
			catch (Exception e)
			{
				Logger.warn(PictureCache.TAG, "", e);
				notifyFailure("Read image from disk failed."+key);
			}

			if (bitmap != null)
			{
				cache.putMemoryCache(url, index, bitmap);
				notifySuccess(0, 0, bitmap, key);
			}
		}
	}

	public void run()
	{
		try
		{
			load();
		}
		finally
		{
			// Set in finally so that isRunning turns false even when load throws.
			running = false;
		}
	}

	public String toString()
	{
		return this.url + "/" + this.index;
	}
}
