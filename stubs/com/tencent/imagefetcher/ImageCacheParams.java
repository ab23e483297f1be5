/*
 * Stand-in for the outside image loader's cache settings under the name the app interface uses;
 * the same settings as CacheParams.
 */
package com.tencent.imagefetcher;

import android.content.Context;

public class ImageCacheParams extends CacheParams {

    public ImageCacheParams(Context context, String name) {
        super(context, name);
    }

    public void setMemCacheSizePercent(Context context, float percent) {
        setMemoryCachePercent(context, percent);
    }
}
