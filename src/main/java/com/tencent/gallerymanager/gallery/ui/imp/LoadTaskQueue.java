package com.tencent.gallerymanager.gallery.ui.imp;

import com.tencent.gallerymanager.gallery.app.GalleryAppBridge;
import com.tencent.gallerymanager.gallery.ui.PageHandler;
import com.tencent.gallerymanager.gallery.util.LoadJob;
import com.tencent.gallerymanager.gallery.util.LoadTask;
import com.tencent.gallerymanager.gallery.util.ResultCallback;

/**
 * The load jobs of a sliding window: load() runs a job's work on the application's load pool; the
 * job then posts itself (message 1) to handler, which runs its execute() on the GL root's thread
 * with the render lock held.
 */
public class LoadTaskQueue {
    private final GalleryAppBridge activity;
    final PageHandler handler;

    public LoadTaskQueue(GalleryAppBridge activity) {
        this.activity = activity;
        handler = new MessageDispatcher(this, activity.getMessageLooper());
    }

    public LoadJob load(LoadTask task, ResultCallback callback) {
        return activity.getTaskExecutor().submit(task, callback);
    }
}
