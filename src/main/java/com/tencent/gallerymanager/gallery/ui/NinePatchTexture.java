package com.tencent.gallerymanager.gallery.ui;

import android.content.Context;
import android.graphics.Rect;

/**
 * A stretchable frame from a nine-patch (or any) drawable resource; getPaddings() tells where its
 * content goes.
 */
public class NinePatchTexture extends ResourceTexture {

    public NinePatchTexture(Context context, int resId) {
        super(context, resId);
    }

    public Rect getPaddings() {
        return getOffset();
    }
}
