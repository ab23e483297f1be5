/*
 * Click listener for the chat input field that swaps the emoji panel out for the soft keyboard.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;

class ChatInputClickListener implements View.OnClickListener {
    final TWChatActivity activity;

    ChatInputClickListener(TWChatActivity twChatActivity) {
        activity = twChatActivity;
    }

    public void onClick(View view) {
        // Closes the emoji panel before showing the input method, so the two are not both
        // requested open.
        activity.emoPanelToggle(false);
        activity.showInputMethod();
    }
}
