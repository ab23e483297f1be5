/*
 * Replaces the current state with a new AlbumPage on tab 7, using the prize media path and the
 * page's own data bundle. Any exception from the switch is swallowed.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.os.Bundle;

class OpenPrizeTabTask implements Runnable
{
	final PrizeTabClickListener listener;
	OpenPrizeTabTask(PrizeTabClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
        try {
			Bundle bundle = listener.page.getData();
			bundle.putInt("current_siyu_tab", 7);
			bundle.putString("media-path", "/meitusiyu/prize/");
			listener.page.activity.getStateManager().switchState(listener.page, AlbumPage.class, bundle);
		} catch (Exception e) {
		}
	}
	
}
