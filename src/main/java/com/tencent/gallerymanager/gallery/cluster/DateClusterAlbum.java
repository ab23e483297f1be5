/*
 * Serves the media of one date key in one bucket by querying a content resolver on demand. A row
 * belongs to the date when its date_modified, or datetaken in milliseconds when date_modified is
 * null or 0, formats to dateKey as a local date. getSize caches the row count in cachedCount.
 * getRange serves positions from indexedItems and otherwise fetches one page with limit, ordered
 * newest first, creating or reloading each item through createItem. GalleryConfig.useDateModified
 * selects between a selection with bound arguments and a whole statement built into the
 * projection. getDataVersion empties both caches once the source's version is newer.
 */
package com.tencent.gallerymanager.gallery.cluster;

import android.database.Cursor;
import android.net.Uri;

import com.tencent.gallerymanager.gallery.app.GalleryApp;
import com.tencent.gallerymanager.gallery.common.AppLog;
import com.tencent.gallerymanager.gallery.common.Assert;
import com.tencent.gallerymanager.gallery.common.BucketPaths;
import com.tencent.gallerymanager.gallery.common.GalleryConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class DateClusterAlbum extends MediaSet {
    /**
     * Starts as the literal "0" and becomes the resolution column only when
     * GalleryConfig.resolutionEnabled is set while the class initializes.
     */
    private static String resolutionColumn;
    private Uri contentUri;
    public GalleryApp appContext;
    public int bucketId;
    private String dateKey = "";
    public int cachedCount = 0;
    public LinkedHashMap indexedItems = new LinkedHashMap();
    private static final String[] COUNT_PROJECTION = {"count(*)"};
    protected MediaCache mediaPool;
    protected MediaSet source;
    private static String placeholderColumnA = "0";
    private static String placeholderColumnB = "0";

    /**
     * appContext and bucketId are not set here; they must be assigned before getSize or getRange
     * runs, because both queries use them.
     */
    public DateClusterAlbum(ImageData path, MediaCache cache, MediaSet source2) {
        super(path, MediaSet.currentVersion());
        this.mediaPool = cache;
        this.source = source2;
        this.contentUri = MediaUriFactory.get();
    }

    static {
        resolutionColumn = "0";
        initResolutionColumn();
    }

    private static void initResolutionColumn() {
        if (GalleryConfig.resolutionEnabled) {
            resolutionColumn = "resolution";
        }
    }

    /**
     * Returns a fragment beginning with " AND" for appending to a selection; media_type 1 and 3
     * are the MediaStore image and video types, and with no single-type filter both are allowed.
     */
    public String getMediaTypeFilter() {
        String fliterImageandVideosql = " AND (media_type=1 or media_type =3 )";
        if (GalleryConfig.fliterMediaType == GalleryConfig.MediaTypeImage) {
            return " AND  media_type =1 ";
        }
        if (GalleryConfig.fliterMediaType == GalleryConfig.MediaTypeVideo) {
            return " AND media_type =3 ";
        }
        return fliterImageandVideosql;
    }

    public void setDateKey(String dateKey2) {
        this.dateKey = dateKey2;
    }

    @Override
    public String getDateKey() {
        return this.dateKey;
    }

    @Override
    public int getSize() {
        // Zero doubles as "not yet counted", so a date with no rows is queried again on every
        // call.
        if (this.cachedCount != 0) {
            return this.cachedCount;
        }
        Cursor cursor = null;
        if (GalleryConfig.useDateModified) {
            String mediaTypeFilter = getMediaTypeFilter();
            // dateKey is passed as the bound argument for the ? placeholder.
            String cachedClusterSqlCountCheckSQL = BucketPaths.buildBucketSelectionById(this.bucketId) + mediaTypeFilter + " AND _data != '' AND _size > 0 AND (case ifnull(date_modified,0) when 0 then date(datetaken/1000,'unixepoch','localtime') else date(date_modified,'unixepoch','localtime') end = ? ) ) --";
            cursor = this.appContext.getContentResolver().query(this.contentUri, COUNT_PROJECTION, cachedClusterSqlCountCheckSQL, new String[]{this.dateKey}, null);
        } else {
            // The projection carries the whole statement; the trailing "--" comments out the rest of the provider's query.
            String cachedClusterSqlCountCheckSQL2 = BucketPaths.buildBucketSelectionById(this.bucketId) + " AND _data != '' AND _size > 0 AND (case ifnull(date_modified,0) when 0 then date(datetaken/1000,'unixepoch','localtime') else date(date_modified,'unixepoch','localtime') end = '" + this.dateKey + "'  ) ";
            if (GalleryConfig.fliterMediaType == GalleryConfig.MediaTypeVideo) {
                // A video-only filter reads the video table with duration in place of orientation.
                cursor = this.appContext.getContentResolver().query(this.contentUri, new String[]{"_id", "title", "mime_type", "latitude", "longitude", "datetaken", "date_added", "date_modified", "_data", "bucket_id", "_size", "duration", placeholderColumnA, placeholderColumnB, resolutionColumn + " from video where " + cachedClusterSqlCountCheckSQL2 + "--"}, null, null, null);
            } else if (GalleryConfig.fliterMediaType == GalleryConfig.MediaTypeImage) {
                cursor = this.appContext.getContentResolver().query(this.contentUri, new String[]{"_id", "title", "mime_type", "latitude", "longitude", "datetaken", "date_added", "date_modified", "_data", "bucket_id", "_size", "orientation", placeholderColumnA, placeholderColumnB, resolutionColumn + " from images where " + cachedClusterSqlCountCheckSQL2 + "--"}, null, null, null);
            } else {
                // Without a single-type filter, image rows and video rows are merged with union
                // inside a subselect.
                cursor = this.appContext.getContentResolver().query(this.contentUri, new String[]{" * from ( select _id", "title", "mime_type", "latitude", "longitude", "datetaken", "date_added", "date_modified", "_data", "bucket_id", "_size", "orientation", placeholderColumnA, placeholderColumnB, resolutionColumn + " from images where " + cachedClusterSqlCountCheckSQL2 + "  union  select _id", "title", "mime_type", "latitude", "longitude", "datetaken", "date_added", "date_modified", "_data", "bucket_id", "_size", "duration", placeholderColumnA, placeholderColumnB, resolutionColumn + " from video  where " + cachedClusterSqlCountCheckSQL2 + " ) --"}, null, null, null);
            }
        }
        // A failed query returns 0 and leaves cachedCount unchanged, so the next call tries again.
        if (cursor == null) {
            AppLog.error("ClusterAlbumForTime", "query fail");
            return 0;
        }
        // The first column of the first row becomes cachedCount, and the cursor is closed on every
        // path, including a failed assertion.
        try {
            Assert.check(cursor.moveToNext());
            this.cachedCount = cursor.getInt(0);
            return this.cachedCount;
        } finally {
            cursor.close();
        }
    }

    @Override
    public ArrayList getRange(int start2, int count) {
        int start = 0;
        if (start2 >= 0) {
            start = start2;
        }
        MediaCache cache = this.mediaPool;
        ArrayList<MediaItem> all = new ArrayList<>();
        boolean retrive = false;
        // Cached items are used only when every position from start to start + count - 1 is
        // present. For example, with positions 0 to 9 indexed, getRange(8, 4) finds 8 and 9,
        // misses 10, drops both, and queries the whole page 8 to 11. A count of zero or less skips
        // the loop and returns an empty list.
        for (int i = start; i < start + count; i++) {
            MediaItem item = (MediaItem) this.indexedItems.get(Integer.valueOf(i));
            if (item == null) {
                retrive = true;
                break;
            } else {
                all.add(item);
            }
        }
        if (retrive) {
            all.clear();
            AppLog.error("ClusterAlbumForTime", "getMediaItem begin： " + start + "--" + (start + count));
            Cursor c = null;
            if (GalleryConfig.useDateModified) {
                String mediaTypeFilter = getMediaTypeFilter();
                // The bound arguments fill the date, then the limit offset and row count.
                String cachedClusterSqlCountCheckSQL = BucketPaths.buildBucketSelectionById(this.bucketId) + mediaTypeFilter + " AND _data != '' AND _size > 0 AND (case ifnull(date_modified,0) when 0 then date(datetaken/1000,'unixepoch','localtime') else date(date_modified,'unixepoch','localtime') end = ?  ) ) order by case ifnull(date_modified,0) when 0 then datetaken/1000  else date_modified  end desc,_id desc  limit ? , ? --";
                c = this.appContext.getContentResolver().query(this.contentUri, ImageItem.PROJECTION, cachedClusterSqlCountCheckSQL, new String[]{this.dateKey, String.valueOf(start), String.valueOf(count)}, null);
            } else {
                String cachedClusterSqlCountCheckSQL2 = BucketPaths.buildBucketSelectionById(this.bucketId) + " AND _data != '' AND _size > 0 AND (case ifnull(date_modified,0) when 0 then date(datetaken/1000,'unixepoch','localtime') else date(date_modified,'unixepoch','localtime') end = '" + this.dateKey + "'  ) ";
                if (GalleryConfig.fliterMediaType == GalleryConfig.MediaTypeVideo) {
                    c = this.appContext.getContentResolver().query(this.contentUri, new String[]{"_id", "title", "mime_type", "latitude", "longitude", "datetaken", "date_added", "date_modified", "_data", "bucket_id", "_size", "duration", placeholderColumnA, placeholderColumnB, resolutionColumn + " from video where " + cachedClusterSqlCountCheckSQL2 + "order by case ifnull(date_modified,0) when 0 then datetaken/1000  else date_modified  end desc,_id desc  limit " + start + " , " + count + " --"}, null, null, null);
                } else if (GalleryConfig.fliterMediaType == GalleryConfig.MediaTypeImage) {
                    c = this.appContext.getContentResolver().query(this.contentUri, new String[]{"_id", "title", "mime_type", "latitude", "longitude", "datetaken", "date_added", "date_modified", "_data", "bucket_id", "_size", "orientation", placeholderColumnA, placeholderColumnB, " 0 from images where " + cachedClusterSqlCountCheckSQL2 + "order by case ifnull(date_modified,0) when 0 then datetaken/1000  else date_modified  end desc,_id desc  limit " + start + " , " + count + " --"}, null, null, null);
                } else {
                    c = this.appContext.getContentResolver().query(this.contentUri, new String[]{" * from ( select _id", "title", "mime_type", "latitude", "longitude", "datetaken", "date_added", "date_modified", "_data", "bucket_id", "_size", "orientation", placeholderColumnA, placeholderColumnB, " 0 from images where " + cachedClusterSqlCountCheckSQL2 + "union  select _id", "title", "mime_type", "latitude", "longitude", "datetaken", "date_added", "date_modified", "_data", "bucket_id", "_size", "duration", placeholderColumnA, placeholderColumnB, resolutionColumn + " from video where " + cachedClusterSqlCountCheckSQL2 + ")  order by case ifnull(date_modified,0) when 0 then datetaken/1000  else date_modified  end desc,_id desc  limit " + start + " , " + count + " --"}, null, null, null);
                }
            }
            AppLog.error("ClusterAlbumForTime", "getMediaItem end： " + start + "--" + (start + count));
            if (c == null) {
                AppLog.error("ClusterAlbumForTime", "query fail");
            } else {
                try {
                    Cursor cursor = c;
                    // Rows arrive in page order, so each is indexed at its absolute position,
                    // start, start + 1 and so on; later calls for those positions are served from
                    // indexedItems.
                    while (c.moveToNext()) {
                        int id = cursor.getInt(0);
                        String mimeType = cursor.getString(2);
                        boolean isImage = true;
                        // A null mime type counts as an image; any type containing "video", in any
                        // case, makes a video item.
                        if (mimeType != null) {
                            isImage = !mimeType.toLowerCase().contains("video");
                        }
                        // The child path is "image-" or "video-" plus the row id, so the same row
                        // always maps to the same cached item.
                        MediaItem item2 = createItem(isImage ? getPath().child("image-" + id) : getPath().child("video-" + id), cursor, cache, this.appContext, isImage);
                        all.add(item2);
                        this.indexedItems.put(Integer.valueOf(start), item2);
                        start++;
                    }
                } finally {
                    c.close();
                }
            }
        }
        return all;
    }

    /**
     * A cache hit is refreshed from the cursor's current row; a miss builds an ImageItem or
     * VideoItem from it. The cursor must already point at the wanted row.
     */
    public static MediaItem createItem(ImageData itemPath, Cursor cur, MediaCache cache, GalleryApp app, boolean isImage) {
        CachedItem item = (CachedItem) cache.get(itemPath);
        if (item == null) {
            if (isImage) {
                item = new ImageItem(itemPath, app, cur);
            } else {
                item = new VideoItem(itemPath, app, cur);
            }
        } else {
            item.reload(cur);
        }
        return item;
    }

    @Override
    public int getTotalCount() {
        return getSize();
    }

    @Override
    public long getDataVersion() {
        // A newer source version drops the indexed items and the count, and the next call re-queries.
        if (this.source.getDataVersion() > this.dataVersion) {
            // The new version comes from currentVersion, not from the source.
            this.dataVersion = currentVersion();
            this.indexedItems.clear();
            this.cachedCount = 0;
        }
        return this.dataVersion;
    }

    @Override
    public void onRelease() {
    }

    @Override
    public int getKind() {
        return 1029;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }
}
