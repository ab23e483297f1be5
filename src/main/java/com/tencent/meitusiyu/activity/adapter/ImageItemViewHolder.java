/*
 * Holds the image, title, subtitle and time views of one image list row.
 */
package com.tencent.meitusiyu.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageItemViewHolder {
    ImageView imageView;
    TextView titleView;
    TextView subtitleView;
    TextView timeView;
}
