/*
 * Dialog click listener for a message-centre row; it carries which list (chat or not) and the row
 * position, so that choosing item 0 deletes exactly that row.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.DialogInterface;

/**
 * The message centre's row menu: item 0 deletes the row, item 1 cancels.
 */
class MessageDeleteListener implements DialogInterface.OnClickListener {

    final TWMessageActivity activity;
    final boolean chat;
    final int position;

    MessageDeleteListener(TWMessageActivity activity, boolean chat, int position) {
        this.activity = activity;
        this.chat = chat;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.deleteMessage(chat, position);
        }
        // Dismissed whichever item was chosen, so cancel only closes the dialog.
        dialog.dismiss();
    }
}
