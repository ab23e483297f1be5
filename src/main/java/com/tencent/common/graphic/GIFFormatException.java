/*
 * Checked exception, with a fixed message, for data that is not a GIF.
 */
package com.tencent.common.graphic;

/**
 * GIF图片格式异常。
 */
public class GIFFormatException extends Exception {
	public GIFFormatException() {
		super("The image is not a GIF.");
	}
}
