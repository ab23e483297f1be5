/*
 * Acts as the "scan" media source: it matches each path against five patterns and builds an album
 * set, an album, an item or a placeholder show-all set. Every album and item it creates shares one
 * ScanContext, which is created here and is started and stopped by onResume and onPause. Item
 * paths carry an album id and a URI-encoded object handle, and getParentPath maps an item back to
 * its album path.
 */
package com.tencent.gallerymanager.gallery.scan;

import android.net.Uri;

import com.tencent.gallerymanager.gallery.cluster.ImageData;
import com.tencent.gallerymanager.gallery.cluster.GalleryItem;
import com.tencent.gallerymanager.gallery.cluster.MediaSource;
import com.tencent.gallerymanager.gallery.cluster.PathMatcher;
import com.tencent.gallerymanager.gallery.cluster.PlaceholderSet;
import com.tencent.gallerymanager.gallery.cluster.ShowAllSet;
import com.tencent.gallerymanager.gallery.app.GalleryApp;
import com.tencent.qqdemo.R;

public class ScanSet extends MediaSource {

    /**
     * Codes returned by the path matcher; each selects a branch in createMediaObject.
     */
    private static final int DATE_ALBUMSET = 0;
    private static final int DATE_ALBUM = 1;
    private static final int IMAGE_ITEM = 2;
    private static final int SHOWALL_SET = 3;
    private static final int ENTERPRIVATE_SHOWALL_SET = 4;
    private GalleryApp context;
    private ScanContext scanSet;
    private PathMatcher pathMatcher;
    /**
     * A single loading placeholder shared by both show-all sets.
     */
    private PlaceholderSet loadingPlaceholder;

    public ScanSet(GalleryApp application) {
        super("scan");
        context = application;
        pathMatcher = new PathMatcher();
        pathMatcher.addPattern("/scan", DATE_ALBUMSET);
        pathMatcher.addPattern("/scan/*", DATE_ALBUM);
        pathMatcher.addPattern("/scan/*/*", IMAGE_ITEM);
        pathMatcher.addPattern("/scan/showall", SHOWALL_SET);
        pathMatcher.addPattern("/scan/enterprivate", ENTERPRIVATE_SHOWALL_SET);

        // Built from the app's Android context; every album and item made below receives this same
        // instance.
        scanSet = new ScanContext(context.getContext());
        loadingPlaceholder = new PlaceholderSet(ImageData.parse("/scan/showall/item"),
                application, R.drawable.mini_qqmusic_panel_loading_02);
    }

    public ScanContext getScanSet() {
        return scanSet;
    }

    @Override
    public GalleryItem createMediaObject(ImageData path) {
        GalleryItem mediaObject = null;
        // getVariable and getSegment below are read right after match on the same path.
        switch (pathMatcher.match(path)) {
            case DATE_ALBUMSET:
                ScanAlbumSet albumSet = new ScanAlbumSet(path, context, scanSet);
                mediaObject = albumSet;
                break;
            case DATE_ALBUM:
                int id = pathMatcher.getVariable(0);
                ScanAlbum album = new ScanAlbum(path, context, id, scanSet);
                mediaObject = album;
                break;
            case IMAGE_ITEM:
                id = pathMatcher.getVariable(0);
                // Handles are URI-encoded in the path and decoded here; e.g. "/scan/7/a%2Fb"
                // yields album 7 and handle "a/b".
                String objectHandle = pathMatcher.getSegment(1);
                objectHandle = Uri.decode(objectHandle);
                ScanImageItem item = new ScanImageItem(path, context, id, objectHandle,
                        scanSet);
                mediaObject = item;
                break;
            // 加载提示语
            case SHOWALL_SET:
            case ENTERPRIVATE_SHOWALL_SET:
                mediaObject = new ShowAllSet(path, loadingPlaceholder);
                break;
            default:
                // A path that matches no known pattern throws instead of returning null.
                throw new RuntimeException("bad path: " + path);
        }
        return mediaObject;
    }

    @Override
    public void onResume() {
        // Starts the shared scan context when the source resumes; onPause stops it.
        scanSet.onStart();

    }

    @Override
    public void onPause() {
        scanSet.onStop();
    }

    @Override
    public ImageData getParentPath(ImageData path) {
        int match = pathMatcher.match(path);
        ImageData parent = null;
        // Only item paths have a parent here, e.g. "/scan/7/x" gives "/scan/7"; every other path
        // returns null.
        switch (match) {
            case IMAGE_ITEM:
                parent = ImageData.parse("/scan/" + pathMatcher.getVariable(0));
                break;
        }
        return parent;
    }

}
