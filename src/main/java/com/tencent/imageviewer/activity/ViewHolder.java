/*
 * Holds an item's image and text views for reuse, tied to the ImageAdapter that made it.
 */
package com.tencent.imageviewer.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView imageView;
    TextView textView;
    final ImageAdapter adapter;
    
    ViewHolder(ImageAdapter adapter) {
        this.adapter = adapter;
    }
}
