/*
 * Holds the avatar, name, image, time, content and status views of one whisper row, plus a divider
 * view, so they are looked up once.
 */
package com.tencent.meitusiyu.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class WhisperViewHolder {
    public ImageView avatarView;
    public TextView nameView;
    public ImageView imageView;
    public TextView timeView;
    public TextView contentView;
    public TextView statusView;

    public View divider;
}
