/*
 * Holds the image and title views of one row for SelectedImageAdapter; both view fields are
 * assigned after construction.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.widget.ImageView;
import android.widget.TextView;

class SelectedViewHolder {

    final SelectedImageAdapter adapter;

    ImageView imageView;
    TextView titleView;

    SelectedViewHolder(SelectedImageAdapter adapter) {
        this.adapter = adapter;
    }
}
