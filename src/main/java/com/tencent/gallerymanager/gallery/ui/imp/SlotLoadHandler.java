/*
 * Runs on the gallery message looper: ThumbnailJob.onComplete posts message 0 with itself as obj,
 * and handleMessage applies the finished bitmap to its slot there, so slot and texture updates
 * happen on that looper. Any other message code fails the check.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

import android.os.Message;

import com.tencent.gallerymanager.gallery.common.Assert;
import com.tencent.gallerymanager.gallery.ui.GalleryMessageLooper;
import com.tencent.gallerymanager.gallery.ui.PageHandler;

class SlotLoadHandler
extends PageHandler {
    final AlbumSlotManager owner;

    SlotLoadHandler(AlbumSlotManager albumSlotManager, GalleryMessageLooper galleryMessageLooper) {
        super(galleryMessageLooper);
        this.owner = albumSlotManager;
    }

    @Override
    public void handleMessage(Message message) {
        Assert.check(message.what == 0);
        ((ThumbnailJob)message.obj).applyBitmap();
    }
}
