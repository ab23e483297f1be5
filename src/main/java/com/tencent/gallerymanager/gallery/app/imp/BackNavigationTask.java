/*
 * Runnable that runs the page's back handling from the page handler's queue.
 */
package com.tencent.gallerymanager.gallery.app.imp;

// Runnable
class BackNavigationTask implements Runnable {
    final TopBarClickListener listener;

    BackNavigationTask(TopBarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.page.onBackPressed();
    }
}
