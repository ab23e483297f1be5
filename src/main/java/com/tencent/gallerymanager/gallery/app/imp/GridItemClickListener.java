/*
 * Handles a tap on the strip of chosen images. The tapped image is unselected in the slot view and
 * removed from the shared adapter, then the puzzle button, count label and slot rendering are
 * refreshed.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.gallerymanager.gallery.cluster.ImageData;
import com.tencent.gallerymanager.gallery.scan.MultiSelectImageManager;
import com.tencent.meitusiyu.R;

// AdapterView.OnItemClickListener
class GridItemClickListener implements AdapterView.OnItemClickListener {
    final MultiSelectAlbumPage page;

    GridItemClickListener(MultiSelectAlbumPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long paramaLong) {

        ImageData selectedImage = MultiSelectImageManager.getInstance()
                .getAdapter().getSelectedImage(position);
        // A null image means the position holds no selected entry, so the tap does nothing.
        if (selectedImage != null) {
            page.slotView.toggle(selectedImage);
            MultiSelectImageManager
                    .getInstance()
                    .getAdapter()
                    .removeSelectedImage(selectedImage);
            MultiSelectImageManager.getInstance().getAdapter().notifyDataSetChanged();
            // The button is enabled with two or more selections, or with one when
            // singleItemAllowed is set; for example, count 1 with singleItemAllowed false disables
            // it, and count 1 with it true enables it.
            if (MultiSelectImageManager.getInstance().getAdapter()
                    .getSelectedCount() < 2 && (!(MultiSelectImageManager.getInstance().getAdapter()
                    .getSelectedCount() >= 1 && page.singleItemAllowed))) {
                page.puzzleButton.setEnabled(false);
            } else {
                page.puzzleButton.setEnabled(true);
            }
            String countText = String.format(page.activity.getResources().getString(
                    R.string.selected_image_count), MultiSelectImageManager
                    .getInstance().getAdapter().getSelectedCount());
            // The label is found by view id and may be null, so it is only updated when present.
            if (page.imageCountView != null) {
                page.imageCountView.setText(countText);
            }
            page.slotRenderer.invalidate();
        }
    }

}
