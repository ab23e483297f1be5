package com.tencent.gallerymanager.gallery.ui.imp;

import android.content.Context;

import com.tencent.gallerymanager.gallery.ui.ResourceTexture;
import com.tencent.meitusiyu.R;

/**
 * What the loading panel shows (ViewPositioner centres it): the progress spinner.
 */
public class PanelContent extends ResourceTexture {

    public PanelContent(Context context) {
        super(context, R.drawable.gallery_progress_spinner);
    }
}
