package com.tencent.gallerymanager.gallery.common;

/**
 * Switches of the gallery's media queries, and the media type filter the pages set and the
 * albums list by (static: one filter for the whole process).
 */
public class GalleryConfig {

    /** Videos' resolution is read from the media store for their details. */
    public static boolean resolutionEnabled = true;

    /** Date clusters are queried by the file's modification date, with bound arguments. */
    public static boolean useDateModified = true;

    public static int MediaTypeImage = 1;
    public static int MediaTypeVideo = 2;
    public static int MediaTypeNoFilter = 0xff;
    /**
     * Static, so it outlives the gallery activity. Gallery's onCreate, onResume and onDestroy
     * reset it so a new instance never inherits a stale filter.
     */
    public static int fliterMediaType = MediaTypeNoFilter;
    /**
     * Static like the filter. Gallery resets it in onCreate and onDestroy and rereads it from the
     * intent extra in every onResume.
     */
    public static boolean multiselectForEncrypt = false;
}
