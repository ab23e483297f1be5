/*
 * Holds one media store row as the fields of a picture or video item, read by load() in the fixed
 * column order given above; subclasses add their own columns and base uri. The constructor takes a
 * fresh version from the process-wide clock and then loads the row. reload() loads a later row of
 * the same item and takes a new version only when the file path, modification time or size
 * differs, so holders that compare versions see a change only then. The uri is the subclass's base
 * uri with the row id appended.
 */
package com.tencent.gallerymanager.gallery.cluster;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.gallerymanager.gallery.app.GalleryApp;

/**
 * A picture or video known from a media store row, read in the column order of
 * ImageItem.PROJECTION: 0 _id, 1 title, 2 mime_type, 3 latitude, 4 longitude, 5 datetaken,
 * 6 date_added, 7 date_modified, 8 _data, 9 bucket_id, 10 _size, 11 orientation (duration for a
 * video), 12 width, 13 height. reload() takes a new row of the same item.
 */
public abstract class CachedItem extends MediaItem {

    protected final GalleryApp app;
    protected long id;
    protected String caption;
    protected String mimeType;
    protected double latitude;
    protected double longitude;
    protected long dateTakenInMs;
    protected long dateAddedInSec;
    protected long dateModifiedInSec;
    protected String filePath;
    protected int bucketId;
    protected long fileSize;
    protected int width;
    protected int height;

    protected CachedItem(ImageData path, GalleryApp app, Cursor cursor) {
        super(path, nextVersion());
        this.app = app;
        // load is overridable, so a subclass's load (such as ImageItem's orientation) also runs
        // here, before the subclass constructor body.
        load(cursor);
    }

    /** Takes the row again; the version moves when something changed. */
    public void reload(Cursor cursor) {
        String oldPath = filePath;
        long oldModified = dateModifiedInSec;
        long oldSize = fileSize;
        load(cursor);
        // Caption, location or dates other than date_modified do not move the version;
        // date_modified going from 100 to 200 does.
        if (!eq(oldPath, filePath) || oldModified != dateModifiedInSec || oldSize != fileSize) {
            version = nextVersion();
        }
    }

    protected void load(Cursor cursor) {
        id = cursor.getLong(0);
        caption = cursor.getString(1);
        mimeType = cursor.getString(2);
        latitude = cursor.getDouble(3);
        longitude = cursor.getDouble(4);
        dateTakenInMs = cursor.getLong(5);
        dateAddedInSec = cursor.getLong(6);
        dateModifiedInSec = cursor.getLong(7);
        filePath = cursor.getString(8);
        // Keeps the inherited sourcePath in step with the row's _data.
        sourcePath = filePath;
        bucketId = cursor.getInt(9);
        fileSize = cursor.getLong(10);
        // Width and height are read only when the cursor has those columns, and a shorter
        // projection leaves them 0. Column 11 is left to the subclass.
        width = cursor.getColumnCount() > 12 ? cursor.getInt(12) : 0;
        height = cursor.getColumnCount() > 13 ? cursor.getInt(13) : 0;
    }

    protected abstract Uri getBaseUri();

    @Override
    public Uri getUri() {
        return ContentUris.withAppendedId(getBaseUri(), id);
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public long getFileSize() {
        return fileSize;
    }

    @Override
    public long getModifiedMillis() {
        // date_modified is in seconds, so 5 gives 5000 ms; when it is 0, the taken time, already
        // in ms, is used instead.
        return dateModifiedInSec != 0 ? dateModifiedInSec * 1000L : dateTakenInMs;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public MediaDetails getDetails() {
        MediaDetails details = super.getDetails();
        details.put(1, caption == null ? "" : caption);
        details.put(11, Long.valueOf(fileSize));
        if (filePath != null) {
            details.put(200, filePath);
        }
        return details;
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
