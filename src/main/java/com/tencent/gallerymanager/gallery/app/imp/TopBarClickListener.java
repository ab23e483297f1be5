/*
 * Click handler shared by the multi-select top bar's views. Back posts a BackNavigationTask to the
 * page handler, so back handling runs as a queued task. Select enters selection mode on the page's
 * set when it has items and selection mode is off. Any other id does nothing.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.view.View;

import com.tencent.meitusiyu.R;

// View.OnClickListener
class TopBarClickListener implements View.OnClickListener {
    final MultiSelectAlbumPage page;

    TopBarClickListener(MultiSelectAlbumPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.albumpage_multi_back:
                page.handler.post(new BackNavigationTask(this));
                break;
            case R.id.albumpage_multi_select:
                if (!page.slotView.inSelectionMode() && page.mediaPager.size() > 0) {
                    page.slotView.setSourceMediaSet(page.mediaSet);
                    page.slotView.enterSelectionMode();
                }
                break;
            default:
                break;
        }
    }
}
