/*
 * Holds a cached bitmap with its owning cache and a last-used time starting at zero.
 */
package com.tencent.meitusiyu.cache;

import android.graphics.Bitmap;

public class BitmapEntry
{
	final PictureCache cache;
	long lastUsed;
	Bitmap bitmap = null;

	BitmapEntry(PictureCache cache, Bitmap bitmap)
	{
		this.cache = cache;
		lastUsed = 0;
		this.bitmap = bitmap;
	}

}
