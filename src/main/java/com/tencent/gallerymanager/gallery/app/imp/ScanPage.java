package com.tencent.gallerymanager.gallery.app.imp;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.tencent.gallerymanager.gallery.app.BasePage;
import com.tencent.gallerymanager.gallery.app.GalleryApp;
import com.tencent.gallerymanager.gallery.scan.MultiSelectImageManager;
import com.tencent.gallerymanager.gallery.util.DisplayUtil;
import com.tencent.meitusiyu.R;

/**
 * The picker's folder tab ("/scan"). For a multi-pick (get-multi-content) it sets up the strip of
 * picked pictures (MultiSelectImageManager with the activity's strip) and its folders open in the
 * multi-pick grid (MultiSelectAlbumPage); otherwise it is the folder list of AlbumSetPage.
 */
public class ScanPage extends AlbumSetPage {
    /** The most pictures one multi-pick takes. */
    static final int MAX_SELECT_COUNT = 9;
    private static final int STRIP_ITEM_DP = 64;

    private boolean multiContent;

    @Override
    public void onCreate(Bundle data, Bundle restoreState) {
        super.onCreate(data, restoreState);
        multiContent = data.getBoolean(Gallery.KEY_GET_MULTI_CONTENT, false);
        if (multiContent && MultiSelectImageManager.getInstance() == null) {
            int itemSize = DisplayUtil.dpToPixel(STRIP_ITEM_DP);
            MultiSelectImageManager manager = MultiSelectImageManager.create(
                    (GalleryApp) activity.getApp(), activity.activity.getLayoutInflater(),
                    MAX_SELECT_COUNT, MAX_SELECT_COUNT);
            GridView strip = (GridView) activity.findViewById(R.id.gridview);
            strip.setAdapter(manager.getAdapter());
            strip.setVisibility(View.VISIBLE);
            manager.setGridView(strip);
            // The strip is one row of MAX_SELECT_COUNT cells; its width in pixels.
            manager.setStripWidth(MAX_SELECT_COUNT * itemSize);
        }
    }

    @Override
    protected Class<? extends BasePage> getAlbumPageClass() {
        return multiContent ? MultiSelectAlbumPage.class : super.getAlbumPageClass();
    }
}
