package com.tencent.meitusiyu.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gallerymanager.gallery.util.ImageUtils2;
import com.tencent.meitusiyu.activity.view.ChatImageView;

/**
 * Caches the views of one chat row so they are looked up once. The left and right layouts each
 * carry their own name, image and status views.
 */
class ChatViewHolder {
    final ChatListAdapter adapter;

    View leftLayout;
    TextView leftNameView;
    ChatImageView leftImageView;

    View rightLayout;
    TextView rightTimeView;
    TextView sendTimeView;
    View rightBubble;
    ChatImageView rightPhotoView;
    TextView rightNameView;

    View rightStatusView;
    TextView rightProgressView;
    View rightRetryView;
    ImageView rightImageView;
    ImageUtils2 imageDecodeInfo;

    ChatViewHolder(ChatListAdapter adapter) {
        this.adapter = adapter;
    }

}
