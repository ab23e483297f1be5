/*
 * GIF decode outcome, accepted only when success holds and url matches decodingGif.
 */
package com.tencent.imageviewer.activity;

import com.tencent.common.graphic.GifDrawable;

public class DecodeResult {
    public boolean success;
    public GifDrawable drawable;
    public String url;
}
