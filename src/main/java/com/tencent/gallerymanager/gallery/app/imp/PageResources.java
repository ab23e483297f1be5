package com.tencent.gallerymanager.gallery.app.imp;

import android.app.Activity;

import com.tencent.gallerymanager.gallery.ui.AlbumSetSlotConfig;
import com.tencent.gallerymanager.gallery.util.DisplayUtil;
import com.tencent.meitusiyu.R;

/**
 * Layout values of the my-whispers grid (AlbumPage): two tiles a row upright and three lying, 4dp
 * apart and around, and the colour behind a tile whose picture is not loaded yet.
 */
class PageResources {
    private static PageResources instance;

    public AlbumSetSlotConfig gridParams;
    public int itemParams;

    private PageResources(Activity activity) {
        gridParams = new AlbumSetSlotConfig();
        gridParams.panelHeight = 3;
        gridParams.playbarWidth = 2;
        gridParams.slotGap = DisplayUtil.dpToPixel(4);
        gridParams.slotPadding = DisplayUtil.dpToPixel(4);
        itemParams = activity.getResources().getColor(R.color.meitu_backgroud_color);
    }

    public static synchronized PageResources getInstance(Activity activity) {
        if (instance == null) {
            instance = new PageResources(activity);
        }
        return instance;
    }
}
