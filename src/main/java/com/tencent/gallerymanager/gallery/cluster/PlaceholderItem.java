package com.tencent.gallerymanager.gallery.cluster;

import android.graphics.BitmapFactory;

import com.tencent.gallerymanager.gallery.app.GalleryApp;
import com.tencent.gallerymanager.gallery.util.CancelSignal;
import com.tencent.gallerymanager.gallery.util.LoadTask;

/**
 * An entry of a list that is no picture: the header that heads a date group (isHeader, with the
 * date as title and the group's path), or the picture of a placeholder set, drawn from a drawable.
 */
public class PlaceholderItem extends MediaItem {

    private final GalleryApp app;
    /** Date shown by a header. */
    public String title;
    private ImageData group;
    private int drawableId;

    public PlaceholderItem(GalleryApp app, ImageData path) {
        super(path, nextVersion());
        this.app = app;
    }

    PlaceholderItem(GalleryApp app, ImageData path, int drawableId) {
        this(app, path);
        this.drawableId = drawableId;
    }

    /** The path of the group a header heads. */
    public void setCache(ImageData group) {
        this.group = group;
    }

    public ImageData getGroupInfo() {
        return group;
    }

    @Override
    public String getDateString() {
        return title;
    }

    /** The drawable as picture; null for a header. */
    @Override
    public LoadTask createThumbJob(int type) {
        if (drawableId == 0) {
            return null;
        }
        return new LoadTask() {
            @Override
            public Object run(CancelSignal signal) {
                return signal.isCancelled() ? null
                        : BitmapFactory.decodeResource(app.getContext().getResources(), drawableId);
            }
        };
    }
}
