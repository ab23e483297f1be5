package com.tencent.meitusiyu.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gallerymanager.gallery.util.LoadJob;
import com.tencent.meitusiyu.activity.view.ChatImageView;

/**
 * Caches the views of one chat row so they are looked up once. The left layout shows the other
 * user's text or picture; the right one the user's own, with the sending, upload and failed views
 * (imgProgress and rightImgProgress are the same view, as are imgProgressText and
 * rightImgProgressText). loadTask is the picture decode running for the row.
 */
class ChatViewHolder {
    final ChatListAdapter adapter;

    TextView timeText;

    View leftLayout;
    TextView leftText;
    ChatImageView leftImage;

    View rightLayout;
    TextView rightText;
    ChatImageView rightImage;
    ImageView errorImage;
    View sendProgress;
    View imgProgress;
    TextView imgProgressText;
    View rightImgProgress;
    TextView rightImgProgressText;

    LoadJob loadTask;

    ChatViewHolder(ChatListAdapter adapter) {
        this.adapter = adapter;
    }

}
