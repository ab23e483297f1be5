/*
 * Checked exception, with a fixed message, for a GIF over a size limit.
 */
package com.tencent.common.graphic;

/**
 * GIF图片大小超过最大限制的异常。
 */
public class GIFExceedMaxSizeException extends Exception {
	public GIFExceedMaxSizeException() {
		super("GIFExceedMaxSizeException");
	}
}
