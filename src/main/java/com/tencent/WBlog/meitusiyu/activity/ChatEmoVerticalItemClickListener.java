/*
 * Item click listener that forwards a click in a vertical emoji grid to the chat activity.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;
import android.widget.AdapterView;

class ChatEmoVerticalItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final TWChatActivity activity;
    /**
     * Fixed when the listener is built, so each grid gets its own listener instance.
     */
    final int position;

    ChatEmoVerticalItemClickListener( TWChatActivity twChatActivity, int i) {
        activity = twChatActivity;
        position = i;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Passes both the stored position and the clicked item index i.
        activity.clickEmoVertical(position, i);
    }
}
