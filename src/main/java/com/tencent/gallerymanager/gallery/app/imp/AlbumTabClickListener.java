package com.tencent.gallerymanager.gallery.app.imp;

import android.view.View;

/**
 * The picker's date tab on the folder page's foot bar: marks the tab and switches to it 50 ms
 * later (a repeated click moves the switch on, so one stays queued).
 */
class AlbumTabClickListener implements View.OnClickListener {
    final AlbumSetPage page;
    final View view;

    AlbumTabClickListener(AlbumSetPage page, View view) {
        this.page = page;
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        view.setSelected(true);
        page.handler.removeCallbacks(page.delayedRunnable);
        page.handler.postDelayed(page.delayedRunnable, 50L);
    }
}
