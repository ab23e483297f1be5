package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a row of the message centre offers to delete it.
 */
class MessageLongClickListener implements AdapterView.OnItemLongClickListener {

    final TWMessageActivity activity;
    final boolean chat;

    MessageLongClickListener(TWMessageActivity activity, boolean chat) {
        this.activity = activity;
        this.chat = chat;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showDeleteDialog(chat, position);
        return true;
    }
}
