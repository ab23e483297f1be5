package com.tencent.gallerymanager.gallery.cluster;

import android.media.ExifInterface;

import com.tencent.meitusiyu.R;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * The details of an item shown in its details dialog, ordered by key: 1 title, 3 time,
 * 4 location (double[] latitude, longitude), 5 resolution, 6 width, 7 height, 9 duration,
 * 11 file size (Long), 100 maker, 101 model, 102 flash (ImagePage), 103 focal length (in mm),
 * 104 white balance, 105 aperture, 107 exposure time, 108 ISO, 200 path.
 */
public class MediaDetails implements Iterable<Map.Entry<Integer, Object>> {

    public static final int INDEX_TITLE = 1;
    public static final int INDEX_LOCATION = 4;
    public static final int INDEX_WIDTH = 6;
    public static final int INDEX_HEIGHT = 7;
    public static final int INDEX_MAKE = 100;
    public static final int INDEX_MODEL = 101;
    public static final int INDEX_FLASH = 102;
    public static final int INDEX_FOCAL_LENGTH = 103;
    public static final int INDEX_WHITE_BALANCE = 104;
    public static final int INDEX_APERTURE = 105;
    public static final int INDEX_EXPOSURE_TIME = 107;
    public static final int INDEX_ISO = 108;

    private final TreeMap<Integer, Object> details = new TreeMap<Integer, Object>();
    private final TreeMap<Integer, Integer> units = new TreeMap<Integer, Integer>();

    public void put(int key, Object value) {
        details.put(key, value);
    }

    public Object get(int key) {
        return details.get(key);
    }

    public Object getDetail(int key) {
        return details.get(key);
    }

    public int size() {
        return details.size();
    }

    @Override
    public Iterator<Map.Entry<Integer, Object>> iterator() {
        return details.entrySet().iterator();
    }

    public void setUnit(int key, int unitResId) {
        units.put(key, unitResId);
    }

    public boolean hasUnit(int key) {
        return units.containsKey(key);
    }

    /** String resource of the unit of key's value. */
    public int getUnit(int key) {
        return units.get(key);
    }

    /**
     * Adds what the picture's EXIF tells: maker, model, flash, focal length, white balance,
     * aperture, exposure time, ISO, location, and its width and height ("0" when unknown).
     */
    public static void addExifInfo(MediaDetails details, String path) {
        ExifInterface exif;
        try {
            exif = new ExifInterface(path);
        } catch (Exception e) {
            return;
        }
        putAttribute(details, exif, ExifInterface.TAG_MAKE, INDEX_MAKE);
        putAttribute(details, exif, ExifInterface.TAG_MODEL, INDEX_MODEL);
        String flash = exif.getAttribute(ExifInterface.TAG_FLASH);
        if (flash != null) {
            try {
                details.put(INDEX_FLASH, new ImagePage(Integer.parseInt(flash.trim())));
            } catch (NumberFormatException e) {
                // not a number: no flash entry
            }
        }
        double focal = exif.getAttributeDouble(ExifInterface.TAG_FOCAL_LENGTH, 0);
        if (focal > 0) {
            details.put(INDEX_FOCAL_LENGTH, String.valueOf(focal));
            details.setUnit(INDEX_FOCAL_LENGTH, R.string.unit_mm);
        }
        putAttribute(details, exif, ExifInterface.TAG_WHITE_BALANCE, INDEX_WHITE_BALANCE);
        putAttribute(details, exif, ExifInterface.TAG_F_NUMBER, INDEX_APERTURE);
        putAttribute(details, exif, ExifInterface.TAG_EXPOSURE_TIME, INDEX_EXPOSURE_TIME);
        putAttribute(details, exif, ExifInterface.TAG_ISO_SPEED_RATINGS, INDEX_ISO);
        float[] latLong = new float[2];
        if (exif.getLatLong(latLong)) {
            details.put(INDEX_LOCATION, new double[] { latLong[0], latLong[1] });
        }
        String width = exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
        String height = exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
        details.put(INDEX_WIDTH, width == null ? "0" : width);
        details.put(INDEX_HEIGHT, height == null ? "0" : height);
    }

    private static void putAttribute(MediaDetails details, ExifInterface exif, String tag, int key) {
        String value = exif.getAttribute(tag);
        if (value != null) {
            details.put(key, value);
        }
    }
}
