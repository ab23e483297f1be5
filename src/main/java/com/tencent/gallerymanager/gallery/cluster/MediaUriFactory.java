package com.tencent.gallerymanager.gallery.cluster;

import android.net.Uri;
import android.provider.MediaStore;

/**
 * The media store table that holds pictures and videos together (its "files" table).
 */
public class MediaUriFactory {

    public static Uri get() {
        return MediaStore.Files.getContentUri("external");
    }
}
