/*
 * Presents a source's children as one flat run of items without headers. Size, total count and
 * loading state come from the source. getRange walks the source's children to map a flat position
 * to a child and an offset. loadInto reads that range page by page into a sink, numbering items
 * from the id it is given. The second constructor copies a map of items, leaving out title
 * placeholders, and getDataVersion clears that copy once the source's version is newer.
 */
package com.tencent.gallerymanager.gallery.cluster;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class FilteredMediaSet extends CachedMediaSet implements Refreshable {
    public LinkedHashMap items = new LinkedHashMap();

    public FilteredMediaSet(ImageData key, MediaCache cache, MediaSet source) {
        super(key, cache, source);
    }

    public FilteredMediaSet(ImageData key, MediaCache cache, MediaSet source, Map itemlist) {
        super(key, cache, source);
        int count = 0;
        if (itemlist != null) {
            // Title placeholders are skipped; the remaining items are re-indexed from zero.
            for (Integer integer : (Set<Integer>) itemlist.keySet()) {
                if (!(itemlist.get(integer) instanceof PlaceholderItem)) {
                    items.put(count, itemlist.get(integer));
                    count++;
                }
            }
        }
    }

    @Override
    public int getSize() {
        return this.source.getTotalCount();
    }

    @Override
    public int getTotalCount() {
        return this.source.getTotalCount();
    }

    @Override
    public ArrayList getRange(int start, int count) {
        // A negative start is treated as 0.
        int pos = start;
        if (start < 0) {
            pos = 0;
        }
        ArrayList<MediaItem> all = new ArrayList();
        int opos = 0;
        int totalcount = 0;
        int srcCount = this.source.getChildCount();
        for (int i = 0; i < srcCount; i++) {
            MediaSet ms = this.source.getChild(i);
            // A null child is skipped without adding to opos, so later children take over its
            // positions.
            if (ms != null) {
                int msc = ms.getSize();
                opos += msc;
                if (opos > pos) {
                    // Example with children of sizes 3 and 4, getRange(2, 3): the first child
                    // gives offset 2 for one item, then pos is 3 and the second child gives
                    // getRange(0, 2), returning three items.
                    int plus = opos - pos;
                    int start2 = msc - plus;
                    if (start2 < 0) {
                        start2 = 0;
                    }
                    if (count - totalcount < plus) {
                        all.addAll(ms.getRange(start2, count - totalcount));
                        return all;
                    }
                    all.addAll(ms.getRange(start2, plus));
                    totalcount += plus;
                    pos += plus;
                    if (totalcount >= count) {
                        return all;
                    }
                }
            }
        }
        return all;
    }

    @Override
    protected int loadInto(ItemSink sink, int id) {
        // Pages follow getPageSize; for example, with 250 items and a page size of 100, the ranges
        // read are (0, 100), (100, 100) and (200, 50). The sink gets ids id + i + j.
        int count = getSize();
        int i = 0;
        while (i < count) {
            int plusCount = Math.min(getPageSize(), count - i);
            ArrayList itemList = getRange(i, plusCount);
            int itemSize = itemList.size();
            for (int j = 0; j < itemSize; j++) {
                sink.accept(id + i + j, (MediaItem) itemList.get(j));
            }
            i += plusCount;
        }
        // The source's total is returned even when a page gives back fewer items than asked for.
        return count;
    }

    @Override
    public boolean isLoading() {
        return this.source.isLoading();
    }

    @Override
    public long getDataVersion() {
        if (this.source.getDataVersion() > this.dataVersion) {
            this.items.clear();
            this.dataVersion = currentVersion();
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
}
