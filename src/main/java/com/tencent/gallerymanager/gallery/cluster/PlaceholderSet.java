package com.tencent.gallerymanager.gallery.cluster;

import com.tencent.gallerymanager.gallery.app.GalleryApp;

import java.util.ArrayList;

/**
 * A set of one placeholder picture drawn from a drawable (such as "loading"), shown in place of
 * a set whose own content isn't listed.
 */
public class PlaceholderSet extends MediaSet {

    private final PlaceholderItem item;

    public PlaceholderSet(ImageData path, GalleryApp app, int drawableId) {
        super(path, nextVersion());
        item = new PlaceholderItem(app, path.child("0"), drawableId);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public ArrayList getItems(int start, int count) {
        ArrayList items = new ArrayList();
        if (start == 0 && count > 0) {
            items.add(item);
        }
        return items;
    }
}
