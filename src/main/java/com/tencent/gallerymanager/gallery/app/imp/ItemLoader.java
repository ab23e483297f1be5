/*
 * Deferred runnable, posted by ControllerListener on the first data load, that applies the chosen
 * item as the owner's current photo and skips a null item.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import com.tencent.gallerymanager.gallery.cluster.MediaItem;

class ItemLoader implements Runnable {

    final ControllerListener outer;
    final MediaItem item;

    ItemLoader(ControllerListener outer, MediaItem item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void run() {
        if (item != null) {
            outer.owner.updateCurrentPhoto(item);
        }
    }
}
