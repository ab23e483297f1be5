package com.tencent.gallerymanager.gallery.cluster;

import android.net.Uri;

import com.tencent.gallerymanager.gallery.app.GalleryApp;
import com.tencent.gallerymanager.gallery.common.AppLog;
import com.tencent.gallerymanager.gallery.scan.ScanContext;
import com.tencent.gallerymanager.gallery.scan.ScanSet;
import com.tencent.gallerymanager.gallery.scan.SecureAlbumSet;
import com.tencent.gallerymanager.gallery.scan.TwisperSource;

import java.io.File;
import java.util.HashMap;

/**
 * The gallery's data manager: gives the media object of a path, making it through the media
 * source of the path's first segment ("/scan/..." by ScanSet, "/meitusiyu/..." by TwisperSource,
 * "/cluster/{<set>}/mytime" a set grouped by date, "/local/image/<bucket id>" the scanned folder
 * of that bucket) and keeping it on its path (ImageData) while it is in use.
 */
public class MediaCache {

    private static final String TAG = "MediaCache";

    private final GalleryApp app;
    private final HashMap<String, MediaSource> sources = new HashMap<String, MediaSource>();
    private ScanSet scanSet;

    public MediaCache(GalleryApp app) {
        this.app = app;
    }

    /** Registers the media sources. */
    public synchronized void open() {
        scanSet = new ScanSet(app);
        addSource(scanSet);
        addSource(new ClusterSource());
        addSource(new LocalSource());
        addSource(new TwisperSource(app));
        addSource(new TagSource());
    }

    public synchronized void addSource(MediaSource source) {
        sources.put(source.getPrefix(), source);
    }

    public ScanContext getScanContext() {
        return scanSet.getScanSet();
    }

    /** The object already made for path; null when there is none. */
    public GalleryItem get(ImageData path) {
        return path.getCachedItem();
    }

    /** The object of path, made by its source when there is none yet; null for unknown paths. */
    public GalleryItem getItem(ImageData path) {
        synchronized (path) {
            GalleryItem item = path.getCachedItem();
            if (item != null) {
                return item;
            }
            MediaSource source = sourceOf(path);
            if (source == null) {
                AppLog.warn(TAG, "no source for " + path);
                return null;
            }
            try {
                return source.createMediaObject(path);
            } catch (RuntimeException e) {
                AppLog.warn(TAG, "cannot create " + path + ": " + e);
                return null;
            }
        }
    }

    public GalleryItem getMediaObject(ImageData path) {
        return getItem(path);
    }

    public MediaSet getMediaSet(ImageData path) {
        GalleryItem item = getItem(path);
        return item instanceof MediaSet ? (MediaSet) item : null;
    }

    public MediaSet getMediaSet(String path) {
        return path == null ? null : getMediaSet(ImageData.parse(path));
    }

    /**
     * Path of a picture given by its uri: a file in a scanned folder is the item
     * "/scan/<folder's bucket id>/<encoded file name>". Null for other uris.
     */
    public ImageData getImageData(Uri uri, String type) {
        if (uri == null || !"file".equals(uri.getScheme()) || uri.getPath() == null) {
            return null;
        }
        File file = new File(uri.getPath());
        String folder = file.getParent();
        if (folder == null) {
            return null;
        }
        return ImageData.parse("/scan/" + folder.toLowerCase().hashCode() + "/" + Uri.encode(file.getName()));
    }

    /** Path of the set that holds the item at path; null when there is none. */
    public ImageData getParent(ImageData path) {
        MediaSource source = sourceOf(path);
        return source == null ? null : source.getParentPath(path);
    }

    /** Path of the set of all folders; the same for every media type. */
    public String getRootPath(int mediaType) {
        return "/scan";
    }

    public synchronized void resume() {
        for (MediaSource source : sources.values()) {
            source.onResume();
        }
    }

    public synchronized void pause() {
        for (MediaSource source : sources.values()) {
            source.onPause();
        }
    }

    private synchronized MediaSource sourceOf(ImageData path) {
        String[] segments = path.getSegments();
        return segments.length == 0 ? null : sources.get(segments[0]);
    }

    /** "/cluster/{<set path>}/mytime": the set grouped by day. Its groups are made by the album. */
    private class ClusterSource extends MediaSource {

        ClusterSource() {
            super("cluster");
        }

        @Override
        public GalleryItem createMediaObject(ImageData path) {
            String[] segments = path.getSegments();
            MediaSet base = segments.length == 3 ? getMediaSet(segments[1]) : null;
            if (base == null) {
                throw new RuntimeException("bad path: " + path);
            }
            return new CompositeAlbum(path, app, base, 5);
        }
    }

    /** "/tag/secure": the private space, the folders kept private (behind a ".nomedia" file). */
    private class TagSource extends MediaSource {

        TagSource() {
            super("tag");
        }

        @Override
        public GalleryItem createMediaObject(ImageData path) {
            if (path.toString().equals("/tag/secure")) {
                return new SecureAlbumSet(path, app, getScanContext());
            }
            throw new RuntimeException("bad path: " + path);
        }
    }

    /** "/local/image/<bucket id>": the folder of the bucket, as the scan lists it. */
    private class LocalSource extends MediaSource {

        LocalSource() {
            super("local");
        }

        @Override
        public GalleryItem createMediaObject(ImageData path) {
            String[] segments = path.getSegments();
            if (segments.length == 3 && segments[1].equals("image")) {
                return getItem(ImageData.parse("/scan/" + Integer.parseInt(segments[2])));
            }
            throw new RuntimeException("bad path: " + path);
        }
    }
}
