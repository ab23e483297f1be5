/*
 * A media store picture. It adds the orientation column to the row CachedItem reads and points its
 * uri at the external images table. It hands out ImageThumbLoader for thumbnails and
 * OriginalImageLoader for full decoding of the same file, and adds the file's EXIF data to the
 * details.
 */
package com.tencent.gallerymanager.gallery.cluster;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.gallerymanager.gallery.app.GalleryApp;
import com.tencent.gallerymanager.gallery.util.LoadTask;

/**
 * A picture of the media store.
 */
public class ImageItem extends CachedItem {

    /**
     * The order here is the column index order that load() reads, so moving a name means moving
     * its index there too.
     */
    public static final String[] PROJECTION = {
            "_id", "title", "mime_type", "latitude", "longitude", "datetaken", "date_added",
            "date_modified", "_data", "bucket_id", "_size", "orientation", "width", "height" };

    public ImageItem(ImageData path, GalleryApp app, Cursor cursor) {
        super(path, app, cursor);
    }

    @Override
    protected void load(Cursor cursor) {
        // Runs from CachedItem's constructor and from reload, so orientation follows every row.
        super.load(cursor);
        orientation = cursor.getInt(11);
    }

    @Override
    protected Uri getBaseUri() {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    public int getMediaType() {
        return MEDIA_TYPE_IMAGE;
    }

    @Override
    public LoadTask createThumbJob(int type) {
        return new ImageThumbLoader(app, imageData, type, filePath);
    }

    @Override
    public LoadTask createRegionJob() {
        return new OriginalImageLoader(filePath);
    }

    @Override
    public MediaDetails getDetails() {
        MediaDetails details = super.getDetails();
        if (filePath != null) {
            MediaDetails.addExifInfo(details, filePath);
        }
        return details;
    }
}
