package com.tencent.gallerymanager.gallery.cluster;

import java.util.ArrayList;

/**
 * One group of a CompositeAlbum: the items of the clustered set that fall on one day (its date
 * key). The items are looked up again whenever the data version moved.
 */
public class CachedMediaSet extends MediaSet {

    protected final MediaCache cache;
    protected final MediaSet source;
    private String dateKey = "";
    private ArrayList<MediaItem> items;
    private long itemsVersion = -1;

    public CachedMediaSet(ImageData path, MediaCache cache, MediaSet source) {
        super(path, currentVersion());
        this.cache = cache;
        this.source = source;
    }

    public void setDateKey(String dateKey) {
        this.dateKey = dateKey;
    }

    @Override
    public String getDateKey() {
        return dateKey;
    }

    /** The set the group's items come from: the clustered set behind a CompositeAlbum. */
    private MediaSet itemSource() {
        return source instanceof CompositeAlbum ? ((CompositeAlbum) source).source : source;
    }

    private synchronized ArrayList<MediaItem> items() {
        long version = getDataVersion();
        if (items == null || itemsVersion != version) {
            MediaSet from = itemSource();
            items = from == null ? new ArrayList<MediaItem>() : DateSplitter.itemsOf(from, dateKey);
            itemsVersion = version;
        }
        return items;
    }

    @Override
    public int getSize() {
        return items().size();
    }

    @Override
    public ArrayList getRange(int start, int count) {
        ArrayList<MediaItem> all = items();
        ArrayList result = new ArrayList();
        for (int i = Math.max(0, start); i < all.size() && i < start + count; i++) {
            result.add(all.get(i));
        }
        return result;
    }
}
