/*
 * Groups a source media set into per-date child sets and presents them as one flat list in which
 * each child's items follow a title header item. The children list starts empty and is filled by
 * rebuildChildren, which getDataVersion calls after reloading the source. rebuildChildren takes
 * one key per group from a DateSplitter and reuses a cached CachedMediaSet at the matching child
 * path or creates one. getRange turns a flat position into a child and an offset inside it,
 * counting one header per child; getRangeSimple does the same without headers. getChild and
 * rebuildChildren synchronize on the children list.
 */
package com.tencent.gallerymanager.gallery.cluster;

import android.content.Context;
import android.net.Uri;

import com.tencent.gallerymanager.gallery.app.GalleryApp;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class CompositeAlbum extends MediaSet implements Refreshable {
    protected ArrayList children = new ArrayList();
    protected GalleryApp appContextRef;
    protected MediaSet source;
    protected int groupMode;
    public LinkedHashMap indexMap = new LinkedHashMap();

    /**
     * No children are built here; the list stays empty until the first getDataVersion call runs
     * rebuildChildren.
     */
    public CompositeAlbum(ImageData path, GalleryApp appContext, MediaSet source2, int mode) {
        super(path, -1L);
        this.appContextRef = appContext;
        this.source = source2;
        this.groupMode = mode;
        if (source2 != null) {
            source2.addListener(this);
        }
    }

    @Override
    public MediaSet getChild(int index) {
        if (this.children == null) {
            return null;
        }
        synchronized (this.children) {
            // A negative index or one past the end gives null instead of throwing.
            if (index >= this.children.size() || index < 0) {
                return null;
            }
            MediaSet mediaSet = (MediaSet) this.children.get(index);
            return mediaSet;
        }
    }

    @Override
    public int getChildCount() {
        return this.children == null ? 0 : this.children.size();
    }

    @Override
    public int getTotalCount() {
        // Only item sizes are summed, without the per-child headers, and the list is read without
        // taking its lock.
        int result = 0;
        ArrayList<MediaSet> list = this.children;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            result += list.get(i).getSize();
        }
        return result;
    }

    /** The entries getRange lists: each child's items after its header. */
    @Override
    public int getListSize() {
        return getTotalCount() + getChildCount();
    }

    @Override
    public String getDateKey() {
        return this.source == null ? "" : this.source.getDateKey();
    }

    @Override
    public ArrayList getRange(int start2, int count) {
        int start = 0;
        if (start2 >= 0) {
            start = start2;
        }
        ArrayList<MediaItem> all = new ArrayList<>();
        if (count > 0) {
            int totalcount = 0;
            int opos = 0;
            int childCount = getChildCount();
            // Each child contributes a title header followed by its items.
            for (int i = 0; i < childCount; i++) {
                MediaSet ms = getChild(i);
                int msc = ms.getSize();
                opos = msc + 1 + opos;
                if (opos > start) {
                    // The id is the sum of this album's and the child's hash codes, so the same
                    // pair gives the same path; an item already attached to that path is reused
                    // instead of being created again.
                    ImageData path = ImageData.fromString("/local/image/title/" + (long) (hashCode() + ms.hashCode()));
                    PlaceholderItem item;
                    if (path.getItem() == null) {
                        item = new PlaceholderItem(this.appContextRef, path);
                    } else {
                        item = (PlaceholderItem) path.getItem();
                    }
                    item.isHeader = true;
                    item.title = ms.getDateKey();
                    item.setCache(ms.getPath());
                    // plus counts the entries of this child at or after start, header included;
                    // start3 is the offset of the first wanted item inside the child.
                    int plus = opos - start;
                    int start3 = msc - plus;
                    // start3 can only reach -1 when start lands exactly on this child's header.
                    // Then the header is emitted first and the items are read from offset 0.
                    if (start3 <= -1) {
                        all.add(item);
                        totalcount++;
                        start++;
                        plus--;
                        start3 = 0;
                    }
                    // When fewer entries are still wanted than this child offers, only that many
                    // are taken and the walk ends.
                    if (count - totalcount < plus) {
                        all.addAll(ms.getRange(start3, count - totalcount));
                        return all;
                    }
                    all.addAll(ms.getRange(start3, plus));
                    totalcount += plus;
                    start += plus;
                    if (totalcount >= count) {
                        return all;
                    }
                }
            }
        }
        return all;
    }

    /**
     * Same walk as getRange without header entries. For example, with children of sizes 3 and 4,
     * getRangeSimple(2, 3) takes offset 2 of the first child, then the first two items of the
     * second.
     */
    public ArrayList getRangeSimple(int start2, int count) {
        int start = 0;
        if (start2 >= 0) {
            start = start2;
        }
        ArrayList<MediaItem> all = new ArrayList<>();
        int totalcount = 0;
        int opos = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            MediaSet ms = getChild(i);
            int msc = ms.getSize();
            opos += msc;
            if (opos > start) {
                int plus = opos - start;
                int start3 = msc - plus;
                if (start3 < 0) {
                    start3 = 0;
                }
                if (count - totalcount < plus) {
                    all.addAll(ms.getRange(start3, count - totalcount));
                    return all;
                }
                all.addAll(ms.getRange(start3, plus));
                totalcount += plus;
                start += plus;
                if (totalcount >= count) {
                    return all;
                }
            }
        }
        return all;
    }

    @Override
    public void onReload() {
        if (this.source != null) {
            this.source.onReload();
        }
    }

    @Override
    public long getDataVersion() {
        // The source is brought up to date first. A rebuild happens when it is newer or there are
        // no children. A source that splits into nothing therefore rebuilds on every call.
        if (this.source != null && (this.source.reload() > this.dataVersion || this.children.size() == 0)) {
            rebuildChildren();
            // The stored version is the source's own, so later calls rebuild only after the source
            // moves past it.
            this.dataVersion = this.source.getVersion();
        }
        return this.dataVersion;
    }

    @Override
    public void setDataVersion(long version) {
        this.dataVersion = version;
        // Only a reset to zero is passed on to the source; any other value stays local.
        if (version == 0 && this.source != null) {
            MediaSet mediaSet = this.source;
            mediaSet.setDataVersion(0);
        }
    }

    @Override
    public void refresh() {
        reload();
    }

    private void rebuildChildren() {
        if (this.source != null) {
            Context mContext = this.appContextRef.getContext();
            AlbumSplitter splitter = null;
            // Both branches create a DateSplitter, so each groupMode groups by date.
            switch (this.groupMode) {
                default:
                    splitter = new DateSplitter(mContext);
                    break;
                case 5:
                    splitter = new DateSplitter(mContext);
                    break;
            }
            splitter.setSource(this.source);
            ArrayList<MediaSet> all = new ArrayList<>();
            int childCount = splitter.getCount();
            MediaCache cache = this.appContextRef.getDataManager();
            for (int i = 0; i < childCount; i++) {
                String key = splitter.getKey(i);
                // The key is URI-encoded under this album's path, so one date of this album always
                // maps to the same child path and a cached child is reused.
                ImageData path = getPath().child(Uri.encode(key));
                CachedMediaSet ms = (CachedMediaSet) cache.get(path);
                if (ms == null) {
                    ms = new CachedMediaSet(path, cache, this);
                }
                // Each child's version comes from the splitter for that path and index.
                ms.setDataVersion(splitter.getVersion(path, i));
                ms.setDateKey(key);
                all.add(ms);
            }
            // The new list is built outside the lock and swapped in under it, so getChild sees
            // either all old or all new children.
            synchronized (this.children) {
                this.children.clear();
                this.children.addAll(all);
            }
        }
    }
}
