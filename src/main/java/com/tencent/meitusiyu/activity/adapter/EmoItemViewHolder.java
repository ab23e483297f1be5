/*
 * Holds one image view and three text views for an emoticon item; the fields are public and filled
 * in by the caller.
 */
package com.tencent.meitusiyu.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class EmoItemViewHolder {
    public ImageView imageView;
    public TextView textView1;
    public TextView textView2;
    public TextView textView3;
}
