package com.tencent.meitusiyu.image;

import android.graphics.Bitmap;

/**
 * Told of the picture a load brought (null when it failed).
 */
public interface BitmapLoadCallback {

    void onBitmapLoaded(Bitmap bitmap);
}
