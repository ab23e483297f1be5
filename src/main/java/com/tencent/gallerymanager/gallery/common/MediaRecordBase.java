/*
 * Base record whose rowId field is tagged with the MediaStore _ID column, the single column in its
 * projection.
 */
package com.tencent.gallerymanager.gallery.common;

import android.provider.MediaStore;

public abstract class MediaRecordBase {

    public static final String[] projection = {
        MediaStore.Images.Media._ID
    };

    @ColumnName(columnName = MediaStore.Images.Media._ID)
    public long rowId = 0;

}
