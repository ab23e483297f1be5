/*
 * Decodes one image file off the calling thread. startDecode stores the path and target sizes and
 * then starts a new thread, whose run calls ImageUtils.decodeSampled. The callback fires on that
 * worker thread, with null when decoding fails or memory runs out.
 */
package com.tencent.common.graphic;

import android.graphics.Bitmap;

/**
 * 图片解码,防止主线程解码约束
 */
public class ImageDecodeTask implements Runnable {
	private DecodeCallback callback;
	private String path;
	private int reqWidth;
	private int reqHeight;
	
	@Override
	public void run() {
		try {
			Bitmap bitmap = ImageUtils.decodeSampled(path, reqWidth, reqHeight);
			if (null != callback) callback.decodeComplete(path, bitmap);
		} catch (OutOfMemoryError e) {
			if (null != callback) callback.decodeComplete(path, null);
		}
	}
	
	public void startDecode(String path, int reqWidth, int reqHeight) {
		this.path = path;
		this.reqWidth = reqWidth;
		this.reqHeight = reqHeight;
		new Thread(this).start();
	}
	
	public void setCallback(DecodeCallback callback) {
		this.callback = callback;
	}

}
