/*
 * Sends taps on the title bar back button through AlbumPage.onBackPressed, as the back key does.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
	final AlbumPage page;
	BackClickListener(AlbumPage page) {
		this.page = page;
	}
	@Override
	public void onClick(View v) {
		page.onBackPressed();
	}
}
