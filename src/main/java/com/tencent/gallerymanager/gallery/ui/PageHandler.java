package com.tencent.gallerymanager.gallery.ui;

import android.os.Handler;
import android.os.Message;

/**
 * A Handler whose messages are handled with the GL root's render lock held, so they may change
 * what the components draw.
 */
public class PageHandler extends Handler {
    private final GalleryMessageLooper root;

    public PageHandler(GalleryMessageLooper root) {
        this.root = root;
    }

    @Override
    public void dispatchMessage(Message message) {
        if (root == null) {
            super.dispatchMessage(message);
            return;
        }
        root.lockRenderThread();
        try {
            super.dispatchMessage(message);
        } finally {
            root.unlockRenderThread();
        }
    }
}
