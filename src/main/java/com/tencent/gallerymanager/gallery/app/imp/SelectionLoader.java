/*
 * Runnable posted from onCreate that copies the manager's saved selection into the shared adapter
 * and the slot view. It then sizes the strip grid to one column per adapter entry and refreshes
 * the count label, the puzzle button and rendering.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.widget.LinearLayout;

import com.tencent.gallerymanager.gallery.cluster.ImageData;
import com.tencent.gallerymanager.gallery.scan.MultiSelectImageManager;

import java.util.ArrayList;

class SelectionLoader implements Runnable {
    final MultiSelectAlbumPage page;

    SelectionLoader(MultiSelectAlbumPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        ArrayList selectedList = MultiSelectImageManager.getInstance()
                .getSelectedItems();
        // With nothing saved it returns before clearing, so the adapter keeps its current
        // contents.
        if (selectedList.size() <= 0) {
            return;
        }
        // Clearing first makes the adapter hold just the saved list.
        MultiSelectImageManager.getInstance().getAdapter().clearSelectedImages();
        for (ImageData selectedItem : (ArrayList<ImageData>) selectedList) {
            MultiSelectImageManager.getInstance().getAdapter()
                    .addSelectedImage(selectedItem);
            // Checked before toggling, because toggle flips the state and would unselect an image
            // that is already selected.
            if (!page.slotView.isSelected(selectedItem)) {
                page.slotView.toggle(selectedItem);
            }
        }

        String countText = String.format(page.countFormat, MultiSelectImageManager
                .getInstance().getAdapter().getSelectedCount());
        if (page.imageCountView != null) {
            page.imageCountView.setText(countText);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MultiSelectImageManager
                .getInstance().getStripWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        MultiSelectImageManager.getInstance().getGridView()
                .setLayoutParams(layoutParams);
        MultiSelectImageManager
                .getInstance()
                .getGridView()
                .setNumColumns(
                        MultiSelectImageManager.getInstance().getAdapter()
                                .getCount());
        // Relies on initTopBarView having assigned puzzleButton before this runs.
        if (MultiSelectImageManager.getInstance().getAdapter()
                .getSelectedCount() < 2 && (!(MultiSelectImageManager.getInstance().getAdapter()
                .getSelectedCount() >= 1 && page.singleItemAllowed)) ) {
            page.puzzleButton.setEnabled(false);
        } else {
            page.puzzleButton.setEnabled(true);
        }
        page.slotRenderer.invalidate();
    }

}
