package com.tencent.gallerymanager.gallery.cluster;

import com.tencent.gallerymanager.gallery.util.LoadTask;
import com.tencent.gallerymanager.gallery.util.CancelSignal;
import com.tencent.gallerymanager.gallery.util.LoadJob;
import com.tencent.gallerymanager.gallery.util.ThreadPool;
import com.tencent.gallerymanager.gallery.util.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * An album: a set of items, of sub-albums, or both. The subclasses answer under different names
 * for the same thing, so each family of names here leads to the next and a subclass overrides
 * whichever one it has:
 * items getRange -> getMediaItems -> getItems; item count getTotalCount -> getSize ->
 * getItemCount; sub-albums getSubMediaSet -> getSubSet -> getChild -> getAlbum; their count
 * getSubMediaSetCount -> getSubSetCount -> getChildCount -> getCount.
 * dataVersion changes whenever the content does; reload() brings the set up to date and returns
 * it. Listeners (held weakly) are refreshed when the content changed.
 */
public abstract class MediaSet extends GalleryItem {

    /** Capability bit: opening the set selects all of its items. */
    public static final int SUPPORT_SELECT_ALL = 0x800;

    private static ThreadPool syncPool;

    public long dataVersion;
    /** Modification time of the folder behind the set, in seconds. */
    public long modifyDate;
    protected String thumbPath;

    private final Map<Refreshable, Object> listeners =
            Collections.synchronizedMap(new WeakHashMap<Refreshable, Object>());

    public MediaSet(ImageData path, long version) {
        super(path, version);
    }

    public String getName() {
        return getTitle();
    }

    public String getTitle() {
        String[] segments = imageData.getSegments();
        return segments.length == 0 ? "" : segments[segments.length - 1];
    }

    // ---- items

    public ArrayList getRange(int start, int count) {
        return getMediaItems(start, count);
    }

    public ArrayList getMediaItems(int start, int count) {
        return getItems(start, count);
    }

    public ArrayList getItems(int start, int count) {
        return new ArrayList();
    }

    public int getTotalCount() {
        return getSize();
    }

    public int getSize() {
        return getItemCount();
    }

    public int getItemCount() {
        return 0;
    }

    /** Number of entries the set lists, counting entries beside its items (drafts, headers). */
    public int getListSize() {
        return getItemCount();
    }

    /** Position of the item with this path in list, or -1. */
    protected int findItemIndex(ImageData item, ArrayList list) {
        for (int i = 0; i < list.size(); i++) {
            GalleryItem entry = (GalleryItem) list.get(i);
            if (entry != null && entry.getImageData() == item) {
                return i;
            }
        }
        return -1;
    }

    /** Page size used when items are pulled page by page. */
    protected int getPageSize() {
        return 64;
    }

    /** Hands every item to sink, ids counting on from id; returns the number of items. */
    protected int loadInto(ItemSink sink, int id) {
        int count = getSize();
        for (int i = 0; i < count; i += getPageSize()) {
            ArrayList items = getRange(i, Math.min(getPageSize(), count - i));
            for (int j = 0; j < items.size(); j++) {
                sink.accept(id + i + j, (MediaItem) items.get(j));
            }
        }
        return count;
    }

    // ---- sub-albums

    public MediaSet getSubMediaSet(int index) {
        return getSubSet(index);
    }

    public MediaSet getSubSet(int index) {
        return getChild(index);
    }

    public MediaSet getChild(int index) {
        return getAlbum(index);
    }

    public MediaSet getAlbum(int index) {
        return null;
    }

    public int getSubMediaSetCount() {
        return getSubSetCount();
    }

    public int getSubSetCount() {
        return getChildCount();
    }

    public int getChildCount() {
        return getCount();
    }

    public int getCount() {
        return 0;
    }

    // ---- versions and loading

    public long getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(long version) {
        dataVersion = version;
    }

    @Override
    public long getVersion() {
        return getDataVersion();
    }

    /** Brings the set up to date and returns its data version. */
    public long reload() {
        return getVersion();
    }

    public void onReload() {
        reload();
    }

    public boolean isLoading() {
        return false;
    }

    /** Tells the listeners that the content changed. */
    public void notifyContentChanged() {
        Refreshable[] targets;
        synchronized (listeners) {
            targets = listeners.keySet().toArray(new Refreshable[listeners.size()]);
        }
        for (Refreshable target : targets) {
            target.refresh();
        }
    }

    /** A background load finished. */
    public void notifyLoaded() {
        notifyContentChanged();
    }

    public void refresh() {
        notifyContentChanged();
    }

    public void addListener(Refreshable listener) {
        listeners.put(listener, null);
    }

    public void removeListener(Refreshable listener) {
        listeners.remove(listener);
    }

    /**
     * Reloads the set on a pool thread and then tells the listener: result 0 done, 1 cancelled,
     * 2 failed.
     */
    public LoadJob requestSync(final PageCallback listener) {
        synchronized (MediaSet.class) {
            if (syncPool == null) {
                syncPool = new ThreadPool();
            }
        }
        return syncPool.submit(new LoadTask() {
            @Override
            public Object run(CancelSignal signal) {
                reload();
                return Integer.valueOf(0);
            }
        }, new ResultCallback() {
            @Override
            public void onResult(LoadJob job) {
                int result = job.isCancelled() ? 1 : (job.getResult() == null ? 2 : 0);
                if (listener != null) {
                    listener.onSyncDone(MediaSet.this, result);
                }
            }
        });
    }

    // ---- description

    public int getSupportedOperations() {
        return 0;
    }

    public int getMediaType() {
        return 0;
    }

    public int getKind() {
        return getMediaType();
    }

    public int getItemType() {
        return 0;
    }

    public boolean isLeafAlbum() {
        return getSubSetCount() == 0;
    }

    public boolean isLeafSet() {
        return isLeafAlbum();
    }

    public boolean isCameraRoll() {
        return false;
    }

    public boolean isCacheable() {
        return false;
    }

    public boolean isLoadable() {
        return false;
    }

    public String getDateKey() {
        return "";
    }

    public String getDateString() {
        return getDateKey();
    }

    /** Folder the set shows; null for sets without one. */
    public String getAlbumPath() {
        return null;
    }

    public String getSetPath() {
        return getAlbumPath();
    }

    public void setThumbPath(String path) {
        thumbPath = path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void deleteAlbum() {
    }

    @Override
    public boolean delete() {
        deleteAlbum();
        return true;
    }

    public void resetRetry() {
    }

    public void setSyncVersion(long version) {
        dataVersion = version;
    }

    public void onClose() {
    }

    public void onRelease() {
    }
}
