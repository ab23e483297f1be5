/*
 * Click listener that loads older chat records from local storage, unless a load is already in
 * progress.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;

class ChatLoadMoreClickListener implements View.OnClickListener {
    final TWChatActivity activity;

    ChatLoadMoreClickListener(TWChatActivity twChatActivity) {
        activity = twChatActivity;
    }

    public void onClick(View view) {
        if (!activity.lastItemIsLoading) {
            // Uses the same request string and loading flag as the list's scroll-to-top path, so
            // the two triggers cannot start overlapping loads.
            activity.loadChatRecord("pull_siyu_chat_local");
            activity.setLastItemState(true);
        }
    }
}
