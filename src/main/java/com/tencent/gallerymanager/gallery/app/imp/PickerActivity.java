package com.tencent.gallerymanager.gallery.app.imp;

import android.os.Bundle;
import android.view.Window;

import com.tencent.gallerymanager.gallery.common.GalleryConfig;
import com.tencent.meitusiyu.R;

/**
 * A picker shown as a dialog: the device's folders ("/scan") for picking one picture (or video,
 * by the "type-bits" extra: bit 1 pictures, bit 2 videos); the picture picked goes back to the
 * caller as the result's uri. The title is the subclass's prompt for the type bits.
 */
public abstract class PickerActivity extends GalleryActivityProxy {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        int typeBits = getIntent().getIntExtra(Gallery.KEY_TYPE_BITS, 1);
        setTitle(getSelectionModePrompt(typeBits));
        GalleryConfig.fliterMediaType = (typeBits & 1) == 0
                ? GalleryConfig.MediaTypeVideo : GalleryConfig.MediaTypeImage;
        if (savedInstanceState != null) {
            getStateManager().restoreFromState(savedInstanceState);
        } else {
            Bundle data = new Bundle();
            data.putBoolean(Gallery.KEY_GET_CONTENT, true);
            data.putString("media-path", "/scan");
            getStateManager().startPage(AlbumSetPage.class, data);
        }
    }

    /** The prompt shown as the title, for the type bits. */
    public abstract int getSelectionModePrompt(int typeBits);
}
