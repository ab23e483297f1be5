package com.tencent.gallerymanager.gallery.scan;

import com.tencent.gallerymanager.gallery.app.GalleryApp;
import com.tencent.gallerymanager.gallery.cluster.GalleryItem;
import com.tencent.gallerymanager.gallery.cluster.ImageData;
import com.tencent.gallerymanager.gallery.cluster.MediaSource;

/**
 * Media source for the user's posts, "/meitusiyu/my/", "/meitusiyu/comment/" and
 * "/meitusiyu/prize/": each is a TwisperAlbumSet. Its items (and the drafts under
 * "/meitusiyu/my_failed/<index>") are made by the set when it loads.
 */
public class TwisperSource extends MediaSource {

    private final GalleryApp app;

    public TwisperSource(GalleryApp app) {
        super("meitusiyu");
        this.app = app;
    }

    @Override
    public GalleryItem createMediaObject(ImageData path) {
        String[] segments = path.getSegments();
        if (segments.length == 2) {
            return new TwisperAlbumSet(path, app);
        }
        throw new RuntimeException("bad path: " + path);
    }
}
