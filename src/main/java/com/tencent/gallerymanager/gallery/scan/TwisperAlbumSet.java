/*
 * Serves one list of whisper images, chosen by the second segment of its path: "my", "comment" or
 * "prize". reload fills that list from the item and image caches of the app's MissionContext. For
 * "my" it also loads drafts into a separate list, which getMediaItems puts ahead of the regular
 * items. Items already cached on their path are reused, otherwise new ones are created, and both
 * get the set's current version. When the host reports that it is not unlocked, reload drops every
 * list and getListSize reports 0.
 */
package com.tencent.gallerymanager.gallery.scan;

import android.util.Log;

import com.tencent.WBlog.meitusiyu.activity.WhisperActivityHost;
import com.tencent.common.app.CommonApplication;
import com.tencent.common.util.Logger;
import com.tencent.gallerymanager.gallery.cluster.ImageData;
import com.tencent.gallerymanager.gallery.cluster.MediaItem;
import com.tencent.gallerymanager.gallery.cluster.MediaSet;
import com.tencent.gallerymanager.gallery.app.GalleryApp;
import com.tencent.meitusiyu.cache.chat.DraftImageCache;
import com.tencent.meitusiyu.cache.chat.ImageCache;
import com.tencent.meitusiyu.cache.chat.MyItemsCache;
import com.tencent.meitusiyu.logic.MissionContext;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TwisperAlbumSet extends MediaSet {

    private String albumName;
    /**
     * Last list looked up by getLastItem or getMediaItems, replaced on each of those calls.
     */
    private ArrayList currentList = new ArrayList<>();
    /**
     * Draft items for "my", cleared at every reload and shown ahead of the regular items.
     */
    private ArrayList draftList = new ArrayList<>();
    private boolean loaded = false;
    private int page = 1;
    /**
     * Item lists keyed by type name; the constructor seeds "my", "comment" and "prize" with empty
     * lists, but reload can clear the whole map.
     */
    private ConcurrentHashMap listsByType = new ConcurrentHashMap<>();
    private MissionContext dataService = null;
    private final GalleryApp context;

    public TwisperAlbumSet(ImageData path, GalleryApp app) {
        super(path, nextVersion());
        this.context = app;
        this.dataService = (MissionContext) ((CommonApplication) context.getContext()
                .getApplicationContext()).getAppInterface();
        listsByType.put("my", new ArrayList<>());
        listsByType.put("comment", new ArrayList<>());
        listsByType.put("prize", new ArrayList<>());
    }

    @Override
    public String getTitle() {
        return albumName;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getItemCount() {
        // A missing list counts as 0, and drafts are not included, unlike getListSize for "my".
        String[] segments = getPath().getSegments();
        ArrayList list = (ArrayList) listsByType.get(segments[1]);
        return list == null ? 0 : list.size();
    }

    @Override
    public long getDataVersion() {
        return version;
    }

    public void incrementDataVersion() {
        // loadFromDb stamps items with the current version, so items loaded after a bump carry the
        // new value.
        version += 1L;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Drafts are always dropped first. When the host's isUnlocked() is false, every list is removed.
     * Otherwise only the current type's list is cleared and reloaded.
     */
    @Override
    public synchronized long reload() {
        Log.e("TwisperAlbum", "start reload");
        draftList.clear();
        if (!((WhisperActivityHost) ((CommonApplication) context).getAppInterface()).isUnlocked()) {
            listsByType.clear();
        } else {
            String[] segments = getPath().getSegments();
            MyItemsCache itemsCache = dataService.getMyItemsStore();
            ImageCache imageCache = dataService.getImageStore();
            // The current list is emptied first because loadFromDb appends to whatever is already
            // there.
            if (listsByType.get(segments[1]) != null) {
                ((ArrayList) listsByType.get(segments[1])).clear();
            }
            // Drafts load only for "my", before the regular items. Each type passes its own
            // database type code: 18, 19 or 20.
            if (segments[1].equals("my")) {
                loadDraftFromDb(dataService.getWhisperStore(), dataService.getAccountMgr().userId);
                loadFromDb("my", 18, itemsCache, imageCache);
            } else if (segments[1].equals("comment")) {
                loadFromDb("comment", 19, itemsCache, imageCache);
            } else if (segments[1].equals("prize")) {
                loadFromDb("prize", 20, itemsCache, imageCache);
            }
        }
        return version;
    }

    private void loadFromDb(String type, int dbType, MyItemsCache itemsCache,
                            ImageCache imageCache) {
        // Appends to the existing list; if reload cleared the whole map, a new list is created and
        // stored by the put at the end.
        ArrayList originalList = (ArrayList) listsByType.get(type);
        if (Logger.isEnabled()) {
            Logger.print("[TwisperAlbum] start load db data by type: " + type + " dbtype: " + dbType
                    + "  OriginalList: " + originalList);
        }
        if (originalList == null) {
            originalList = new ArrayList<>();
        }
        // Looks up the user's item ids for the type, then resolves them to image beans in one
        // batch.
        List items = itemsCache.getByType(dataService.getAccountMgr().userId, dbType);
        if (items != null && items.size() > 0) {
            List beans = imageCache.getBatch(items);
            if (beans != null && beans.size() > 0) {
                // index starts at the list size and only feeds the log line for a null bean; null
                // beans are skipped without advancing it.
                int index = originalList.size();
                for (WhisperImageBean bean : (List<WhisperImageBean>) beans) {
                    if (bean == null) {
                        Logger.print("[TwisperAlbum] Get an Invalid whisper image bean at index: " + index);
                        continue;
                    }
                    // Each bean maps to "/meitusiyu/<type>/<imageId>"; an item already cached on
                    // that path is reused and gets the current version and bean instead of being
                    // recreated.
                    ImageData path = ImageData.parse("/meitusiyu/" + type + "/" + bean.imageId);
                    index++;
                    TwisperItem item;
                    if (path.getCachedItem() == null) {
                        item = new TwisperItem(path, context, version, bean);
                    } else {
                        item = (TwisperItem) path.getCachedItem();
                        item.setVersion(version);
                        item.setImageBean(bean);
                    }
                    originalList.add(item);
                    if (Logger.isEnabled()) {
                        Logger.print("[MeituAlbum] success load db data Wid[" + bean.imageId + "] content: "
                                + bean.localPath + " at type: " + type + " dbtype: " + dbType);
                    }
                }
            }
        }
        // Storing the list back puts a newly created list into the map.
        listsByType.put(type, originalList);
    }

    /**
     * Loads every draft for the user into draftList, under paths "/meitusiyu/my_failed/0", "/1"
     * and so on by position, reusing cached items the same way loadFromDb does.
     */
    private void loadDraftFromDb(DraftImageCache cache, long uin) {
        ArrayList originalList = draftList;
        if (Logger.isEnabled()) {
            Logger.print("[MeituAlbum] start load db DRAFT data  OriginalList: "
                    + (originalList == null ? "EMPTY DRAFT" : "" + originalList.size()));
        }
        if (originalList == null) {
            originalList = draftList = new ArrayList<>();
        }
        // Loading is skipped once more than 10 drafts are held; reload empties the list before
        // calling here.
        if (originalList.size() > 10) {
            if (Logger.isEnabled()) {
                Logger.print("[MeituAlbum] NoNeed TO load db DRAFT data OriginalList size is over pagesize Now size="
                        + originalList.size());
            }
        } else {
            List items = cache.getAll(uin);
            if (items != null && items.size() >= 1) {
                int index = 0;
                for (WhisperImageBean bean : (List<WhisperImageBean>) items) {
                    // Paths follow the position in the fetched list, so the item cached at an
                    // index is reused and its bean swapped for whichever draft now sits there.
                    ImageData path = ImageData.parse("/meitusiyu/my_failed/" + index);
                    index++;
                    TwisperItem item;
                    if (path.getCachedItem() == null) {
                        item = new TwisperItem(path, context, version, bean);
                    } else {
                        item = (TwisperItem) path.getCachedItem();
                        item.setVersion(version);
                        item.setImageBean(bean);
                    }
                    originalList.add(item);
                    if (Logger.isEnabled()) {
                        Logger.print("[MeituAlbum] success load db DRAFT data Wid: " + bean.imageId
                                + " content: " + bean.localPath);
                    }
                }
            } else if (Logger.isEnabled()) {
                Logger.print("[TwisperAlbum] load EMPTY db DRAFT data No need to add...");
            }
        }
    }

    /**
     * 获取最新的一个item
     */
    public synchronized MediaItem getLastItem() {
        String[] segments = getPath().getSegments();
        // The lookup also replaces currentList, and drafts are not considered here.
        currentList = (ArrayList) listsByType.get(segments[1]);
        // Returns null when the list is missing or empty.
        return currentList != null && currentList.size() > 0
                ? (MediaItem) currentList.get(currentList.size() - 1) : null;
    }

    @Override
    public synchronized ArrayList getMediaItems(int start, int count) {
        String[] segments = getPath().getSegments();
        currentList = (ArrayList) listsByType.get(segments[1]);
        if (Logger.isEnabled()) {
            Logger.print("[MeituAlbum] begin getMediaItem data start[" + start + "] at List size:"
                    + (currentList == null ? "EMPTY_LIST" : "" + currentList.size()));
        }
        ArrayList sublist = new ArrayList<>();
        // drafts come first in the "my" list
        int accCount = 0;
        if (segments[1].equals("my")) {
            // e.g. with 3 drafts, start 1 and count 5: drafts 1 and 2 are taken, start reaches 3
            // and shifts to 0, then items 0 to 2 fill the remaining three slots.
            for (; start < draftList.size() && accCount < count; start++, accCount++) {
                sublist.add(draftList.get(start));
            }
            // Turns the combined index into an index into the regular list; with 3 drafts, a start
            // of 5 becomes 2.
            start -= draftList.size();
        }
        // Also stops when the list is missing, returning whatever drafts were collected.
        for (; currentList != null && start < currentList.size() && accCount < count; start++, accCount++) {
            sublist.add(currentList.get(start));
        }
        return sublist;
    }

    @Override
    public MediaSet getSubSet(int index) {
        // Holds items only, never sub-sets.
        return null;
    }

    @Override
    public int getListSize() {
        int sum = 0;
        String[] segments = getPath().getSegments();
        // Reports 0 unless the host's isUnlocked() is true. For "my", the count is drafts plus items.
        if (((WhisperActivityHost) ((CommonApplication) context).getAppInterface()).isUnlocked()) {
            if (segments[1].equals("my")) {
                // e.g. 2 drafts and 5 items give 7.
                sum = draftList.size() + (listsByType.get(segments[1]) == null ? 0
                        : ((ArrayList) listsByType.get(segments[1])).size());
            } else if (listsByType.get(segments[1]) != null) {
                sum = ((ArrayList) listsByType.get(segments[1])).size();
            }
        }
        return sum;
    }

    @Override
    public void onClose() {
    }
}
