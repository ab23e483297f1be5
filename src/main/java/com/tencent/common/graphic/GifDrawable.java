package com.tencent.common.graphic;

import android.graphics.drawable.BitmapDrawable;

/**
 * A GIF picture as the viewer shows it. Nothing decodes GIFs into one yet (DecodeGifRunnable does
 * no work), so it is a plain bitmap drawable.
 */
public class GifDrawable extends BitmapDrawable {
}
