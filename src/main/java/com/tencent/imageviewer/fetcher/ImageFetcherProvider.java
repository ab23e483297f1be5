/*
 * Builds a single ImageFetcher with caching enabled and a memory cache percent of 0.25 on first
 * request, then returns that same instance. The fetcher is tied to the first activity passed in.
 * initBroadcastManager only obtains the LocalBroadcastManager instance for the context.
 */
package com.tencent.imageviewer.fetcher;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.common.app.AppInitializer;
import com.tencent.imagefetcher.CacheParams;
import com.tencent.imagefetcher.ImageFetcher;

public class ImageFetcherProvider implements AppInitializer {
	@Override
	public void initBroadcastManager(Context context) {
		LocalBroadcastManager.getInstance(context);
	}

	private ImageFetcher imageFetcher = null;

	public ImageFetcher getImageFetcher(FragmentActivity activity) {
		if (imageFetcher == null) {
			CacheParams cacheParams = new CacheParams(activity, "imageFetcher");
			cacheParams.setMemoryCachePercent(activity, 0.25f);
			ImageFetcher temp = new ImageFetcher(activity);
			temp.setCacheEnabled(true);

			temp.init(activity.getSupportFragmentManager(), cacheParams);
			imageFetcher = temp;
		} 
		return imageFetcher;
	}
}
