/*
 * Opens one chat picture full screen in PictureActivity, passing the view's on-screen box so the
 * viewer can grow the picture out of the row. The URL is the bean's mediaUrl.
 */
package com.tencent.meitusiyu.activity.adapter;

import android.content.Intent;
import android.view.View;

import com.tencent.imageviewer.activity.PictureActivity;
import com.tencent.meitusiyu.logic.bussiness.WhisperChatInfoBean;

/**
 * Opens a chat picture full screen, zooming in from where it sits in the row (as the whisper's
 * picture opens from the chat's title, WhisperImageClickListener).
 */
class ChatImageClickListener implements View.OnClickListener {
    final ChatListAdapter adapter;
    final ChatViewHolder holder;
    final View rootView;
    final WhisperChatInfoBean bean;

    ChatImageClickListener(ChatListAdapter adapter, ChatViewHolder holder, View rootView, WhisperChatInfoBean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.rootView = rootView;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // Slots 0 and 1 get the view's window x and y from getLocationInWindow, and slots 2 and 3
        // its width and height. The viewer receives all four as VIEW_POSITION.
        int location[] = new int[4];
        view.getLocationInWindow(location);
        location[2] = view.getWidth();
        location[3] = view.getHeight();
        Intent intent = new Intent(adapter.context, PictureActivity.class);
        // This flag lets startActivity work even when adapter.context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("microblog.intent.extra.URL", bean.mediaUrl);
        intent.putExtra("microblog.intent.extra.TYPE", 3);
        intent.putExtra("microblog.intent.extra.SIZE", "/2000");
        intent.putExtra("microblog.intent.extra.VIEW_POSITION", location);
        adapter.context.startActivity(intent);
    }
}
