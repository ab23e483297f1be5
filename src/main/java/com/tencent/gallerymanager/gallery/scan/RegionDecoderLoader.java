/*
 * Wraps a file path in a LoadTask whose run passes the cancel signal and path to
 * BitmapDecoder.decodeRegion, with false as the last argument, and returns the resulting region
 * decoder as a plain Object.
 */
package com.tencent.gallerymanager.gallery.scan;

import android.graphics.BitmapRegionDecoder;

import com.tencent.gallerymanager.gallery.cluster.BitmapDecoder;
import com.tencent.gallerymanager.gallery.util.CancelSignal;
import com.tencent.gallerymanager.gallery.util.LoadTask;

/**
 * 创建大图的区域解码器
 */
public class RegionDecoderLoader implements LoadTask {

    String path;

    @Override
    public Object run(CancelSignal cancelSignal) {
        return decodeRegion(cancelSignal);
    }

    public RegionDecoderLoader(String path) {
        this.path = path;
    }

    public BitmapRegionDecoder decodeRegion(CancelSignal cancelSignal) {
        return BitmapDecoder.decodeRegion(cancelSignal, path, false);
    }
}
