/*
 * Click listener that reads the clicked view's id and does nothing more.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.view.View;

class NoOpClickListener2 implements View.OnClickListener {
	final AlbumPage page;
	NoOpClickListener2(AlbumPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
}
