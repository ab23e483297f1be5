/*
 * Posts the page's shared refreshTask to its handler 100 ms after a tap.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.view.View;

class ReloadClickListener implements View.OnClickListener
{
	final AlbumPage page;
	ReloadClickListener(AlbumPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.uiHandler.postDelayed(page.refreshTask, 100L);
	}
}
