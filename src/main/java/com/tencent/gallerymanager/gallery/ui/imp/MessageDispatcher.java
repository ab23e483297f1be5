package com.tencent.gallerymanager.gallery.ui.imp;

import android.os.Message;

import com.tencent.gallerymanager.gallery.common.Assert;

/**
 * Runs queued LoadTask messages through the handler tied to the given GL root.
 */
class MessageDispatcher extends com.tencent.gallerymanager.gallery.ui.PageHandler {
    final LoadTaskQueue owner;

    MessageDispatcher(LoadTaskQueue owner, com.tencent.gallerymanager.gallery.ui.GalleryMessageLooper timeout) {
        super(timeout);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        // Only what == 1 is expected; any other message fails this assertion.
        Assert.assertTrue(message.what == 1);
        LoadTask task = (LoadTask) message.obj;
        task.execute();
    }
}
