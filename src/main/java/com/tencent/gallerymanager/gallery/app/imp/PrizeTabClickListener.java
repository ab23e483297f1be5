/*
 * Third tab handler: when the page is not already on tab 7, schedules OpenPrizeTabTask on the page
 * handler after 50 ms.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.view.View;

class PrizeTabClickListener implements View.OnClickListener
{
	final AlbumPage page;
	PrizeTabClickListener(AlbumPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (page.currentTab != 7) {
			page.uiHandler.postDelayed(new OpenPrizeTabTask(this), 50L);
		}
	}
}
