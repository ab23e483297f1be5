/*
 * Reloads the page's album loader when the bucket database update broadcast arrives. AlbumSetPage
 * registers it in onResume, restricted by a permission, and unregisters it in onPause, so it
 * receives only while the page is resumed.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.gallerymanager.gallery.common.AppLog;

class AlbumSetReceiver extends BroadcastReceiver {
    final AlbumSetPage page;

    AlbumSetReceiver(AlbumSetPage page) {
        super();
        this.page=page;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(
                "com.tencent.bucketdb.update")) {
            AppLog.error(AlbumSetPage.TAG,
                    "recv: com.tencent.bucketdb.update");
            // Skips the reload when the page has no loader.
            if (page.mediaSetLoader != null) {
                page.mediaSetLoader.reload();
            }
        }
    }
}
