/*
 * Resend action of the error panel: posts the item's bean again, sets its state to 3 so openDetail
 * stops showing the panel for it, hides the panel and redraws the grid.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.view.View;

import com.tencent.gallerymanager.gallery.cluster.MediaItem;
import com.tencent.gallerymanager.gallery.scan.TwisperItem;

class ResendClickListener implements View.OnClickListener
{
	final AlbumPage page;
	final MediaItem item;
	ResendClickListener(AlbumPage page, MediaItem item) {
		this.page = page;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		page.postWhisper(((TwisperItem)item).getImageBean());
		((TwisperItem)item).getImageBean().state = 3;
    	page.errorView.setVisibility(View.GONE);
		page.slotRenderer.invalidate();
	}
	
}
