/*
 * Click listener that ignores every click; the owner reference it holds is not read here.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final GalleryBase owner;

    NoOpClickListener(GalleryBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
