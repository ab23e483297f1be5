/*
 * Handler on the gallery message looper that turns message 2, queued by a slot tap, into
 * selectItemAt with that slot index and view type, with the full-screen request skipped.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.os.Message;

import com.tencent.gallerymanager.gallery.ui.GalleryMessageLooper;
import com.tencent.gallerymanager.gallery.ui.PageHandler;

// Handler
class SelectionHandler extends PageHandler {
    final MultiSelectAlbumPage page;

    SelectionHandler(MultiSelectAlbumPage page, GalleryMessageLooper looper) {
        super(looper);
        this.page = page;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                page.selectItemAt(message.arg1, message.arg2, true);
                break;
            default:
                // Any other what value is a programming error and throws.
                throw new AssertionError(message.what);
        }
    }
}
