package com.tencent.meitusiyu.activity.adapter;

import android.view.View;

import com.tencent.meitusiyu.logic.bussiness.WhisperChatInfoBean;

/**
 * The failed icon of a row: hands the row's message to the adapter's callback, which sends it again.
 */
class ChatItemClickListener implements View.OnClickListener {
    final ChatListAdapter adapter;
    final int position;

    ChatItemClickListener(ChatListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.callback.onItemClick(position, (WhisperChatInfoBean) adapter.getItem(position));
    }
}
