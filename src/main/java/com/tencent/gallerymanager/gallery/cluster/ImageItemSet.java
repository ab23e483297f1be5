/*
 * Lists the pictures of one media store bucket by querying the external images table with the
 * bucket id as the selection argument. getItemCount runs an _id-only query and counts its rows.
 * getItems runs the full ImageItem projection, newest date_modified first with _id breaking ties,
 * and walks from start. An ImageItem still alive on its path is reloaded from the row and
 * returned, so callers share one object per picture; otherwise a new one is made.
 */
package com.tencent.gallerymanager.gallery.cluster;

import android.database.Cursor;
import android.provider.MediaStore;

import com.tencent.gallerymanager.gallery.app.GalleryApp;

import java.util.ArrayList;

/**
 * The pictures of one media store bucket (folder), newest first. Its items are ImageItems at
 * "/local/image/item/<id>".
 */
public class ImageItemSet extends MediaSet {

    private static final String SELECTION = "bucket_id = ?";
    private static final String ORDER = "date_modified DESC, _id DESC";

    private final GalleryApp app;
    private final int bucketId;

    public ImageItemSet(ImageData path, GalleryApp app, int bucketId) {
        super(path, nextVersion());
        this.app = app;
        this.bucketId = bucketId;
    }

    public int getBucketId() {
        return bucketId;
    }

    @Override
    public int getItemCount() {
        Cursor cursor = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { "_id" }, SELECTION, new String[] { String.valueOf(bucketId) }, null);
        // A null cursor from the resolver counts as an empty bucket.
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    @Override
    public ArrayList getItems(int start, int count) {
        ArrayList items = new ArrayList();
        Cursor cursor = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ImageItem.PROJECTION, SELECTION, new String[] { String.valueOf(bucketId) }, ORDER);
        if (cursor == null) {
            return items;
        }
        try {
            // A start past the last row leaves the list empty. For example, start 10 and count 3
            // over 12 rows gives the rows at 10 and 11, since moveToNext then fails.
            if (cursor.moveToPosition(start)) {
                do {
                    ImageData path = ImageData.parse("/local/image/item/" + cursor.getLong(0));
                    GalleryItem cached = path.getCachedItem();
                    if (cached instanceof ImageItem) {
                        ((ImageItem) cached).reload(cursor);
                        items.add(cached);
                    } else {
                        items.add(new ImageItem(path, app, cursor));
                    }
                } while (items.size() < count && cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return items;
    }
}
