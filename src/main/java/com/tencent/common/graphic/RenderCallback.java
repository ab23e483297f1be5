package com.tencent.common.graphic;

import android.graphics.Bitmap;

/**
 * 滤镜渲染结果回调接口
 */
public interface RenderCallback {
	/**
	 * Invoked on the render thread with the filtered picture.
	 */
	public void renderSuccess(Bitmap bitmap);

	/**
	 * Invoked on the render thread when there was nothing to filter or memory ran out.
	 */
	public void renderFail();
}
