/*
 * Turns a media-store video row into a cached item. The base class loads the shared columns and
 * this class adds the duration in whole seconds. It points queries at the external video table and
 * hands thumbnail work to VideoThumbLoader, passing the item's file path.
 */
package com.tencent.gallerymanager.gallery.cluster;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.gallerymanager.gallery.app.GalleryApp;
import com.tencent.gallerymanager.gallery.util.LoadTask;

/**
 * A video of the media store; column 11 of its row is the duration in milliseconds.
 */
public class VideoItem extends CachedItem {

    private int durationInSec;

    public VideoItem(ImageData path, GalleryApp app, Cursor cursor) {
        super(path, app, cursor);
    }

    @Override
    protected void load(Cursor cursor) {
        super.load(cursor);
        // The duration is read after super.load has filled the shared fields. Integer division
        // truncates, so 59999 ms gives 59 seconds and anything under 1000 ms gives 0.
        durationInSec = cursor.getInt(11) / 1000;
    }

    @Override
    protected Uri getBaseUri() {
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    public int getMediaType() {
        return MEDIA_TYPE_VIDEO;
    }

    @Override
    public int getDuration() {
        return durationInSec;
    }

    @Override
    public LoadTask createThumbJob(int type) {
        return new VideoThumbLoader(app, imageData, type, filePath);
    }
}
