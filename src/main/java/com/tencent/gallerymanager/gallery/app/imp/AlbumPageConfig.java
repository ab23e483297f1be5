package com.tencent.gallerymanager.gallery.app.imp;

import android.content.Context;

import com.tencent.gallerymanager.gallery.ui.AlbumSetSlotConfig;

/**
 * Layout values of the album grid pages: the grid's slot spec and the colour of a slot whose
 * picture is not loaded yet; the same as the folder grid's (AlbumSetStyle).
 */
class AlbumPageConfig {
    private static AlbumPageConfig instance;

    public AlbumSetSlotConfig slotViewSpec;
    public int labelSpec;

    private AlbumPageConfig(Context context) {
        AlbumSetStyle style = AlbumSetStyle.getInstance(context);
        slotViewSpec = style.albumSlotConfig;
        labelSpec = style.placeholderColor;
    }

    public static synchronized AlbumPageConfig get(Context context) {
        if (instance == null) {
            instance = new AlbumPageConfig(context);
        }
        return instance;
    }
}
