/*
 * Callbacks for a finished load, run by the handler the load task posts to.
 */
package com.tencent.meitusiyu.cache;

import android.graphics.Bitmap;

public abstract interface ImageLoadListener
{
  public abstract void onLoadSuccess(Bitmap bitmap);

  public abstract void onLoadFailed();
}
