package com.tencent.gallerymanager.gallery.cluster;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Groups the items of a set by the local calendar day of their modification time, keyed
 * "yyyy-MM-dd", in the order the days first appear in the set (newest first for a folder).
 */
public class DateSplitter implements AlbumSplitter {

    private final ArrayList<String> keys = new ArrayList<String>();
    private MediaSet source;

    public DateSplitter(Context context) {
    }

    @Override
    public void setSource(MediaSet source) {
        this.source = source;
        keys.clear();
        keys.addAll(group(source).keySet());
    }

    @Override
    public int getCount() {
        return keys.size();
    }

    @Override
    public String getKey(int index) {
        return keys.get(index);
    }

    @Override
    public long getVersion(ImageData path, int index) {
        return source.getDataVersion();
    }

    /** The items of source whose day is key. */
    static ArrayList<MediaItem> itemsOf(MediaSet source, String key) {
        ArrayList<MediaItem> items = group(source).get(key);
        return items == null ? new ArrayList<MediaItem>() : items;
    }

    static String keyOf(MediaItem item) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(item.getModifiedMillis()));
    }

    private static LinkedHashMap<String, ArrayList<MediaItem>> group(MediaSet source) {
        LinkedHashMap<String, ArrayList<MediaItem>> groups = new LinkedHashMap<String, ArrayList<MediaItem>>();
        ArrayList all = source.getRange(0, source.getSize());
        for (Object o : all) {
            MediaItem item = (MediaItem) o;
            String key = keyOf(item);
            ArrayList<MediaItem> list = groups.get(key);
            if (list == null) {
                list = new ArrayList<MediaItem>();
                groups.put(key, list);
            }
            list.add(item);
        }
        return groups;
    }
}
