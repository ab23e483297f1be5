/*
 * Receives a path's decoded bitmap; ImageDecodeTask passes null when memory runs out.
 */
package com.tencent.common.graphic;

import android.graphics.Bitmap;

/**
 * 图片解码结果回调接口
 */
public interface DecodeCallback {
	public void decodeComplete(String path, Bitmap bitmap);
}
