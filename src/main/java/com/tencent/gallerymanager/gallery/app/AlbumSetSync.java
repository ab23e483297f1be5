package com.tencent.gallerymanager.gallery.app;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Keeps the folder page in step with the device's pictures while it is resumed: a change in the
 * media store tells the page its content changed (once until the page's next layout, which resets
 * it).
 */
public class AlbumSetSync extends ContentObserver {
    private final Context context;
    private final PageEvents page;
    private boolean changed;

    public AlbumSetSync(Context context, PageEvents page) {
        super(new Handler(Looper.getMainLooper()));
        this.context = context;
        this.page = page;
    }

    public void resume() {
        context.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this);
    }

    public void pause() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        if (changed) return;
        changed = true;
        page.onContentChanged();
    }

    /** Called on each layout of the page, which shows the content as it is now. */
    public void reset() {
        changed = false;
    }
}
