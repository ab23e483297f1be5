/*
 * Takes a line that arrives late, and DetailsAdapter puts it into its pending row.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

public interface DetailTextSink {
	public void accept(String content);
}
