package com.tencent.gallerymanager.gallery.cluster;

import java.util.ArrayList;

/**
 * The entry that opens the hidden or private albums ("/scan/showall", "/scan/enterprivate"). It
 * lists no folder of its own: its picture is the placeholder's.
 */
public class ShowAllSet extends MediaSet {

    private final PlaceholderSet placeholder;

    public ShowAllSet(ImageData path, PlaceholderSet placeholder) {
        super(path, nextVersion());
        this.placeholder = placeholder;
    }

    @Override
    public int getItemCount() {
        return placeholder.getItemCount();
    }

    @Override
    public ArrayList getItems(int start, int count) {
        return placeholder.getItems(start, count);
    }
}
