/*
 * Saves the cursor position when the chat input loses focus and puts it back when the field
 * regains focus.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.view.View;

class ChatInputFocusListener implements View.OnFocusChangeListener {
    final TWChatActivity activity;

    ChatInputFocusListener(TWChatActivity twChatActivity) {
        activity = twChatActivity;
    }

    public void onFocusChange(View view, boolean flag) {
        if (!flag)
            activity.lastPosition = activity.mInput.getSelectionStart();
        // Restores only when 0 <= lastPosition < length. With 5 characters, a saved position of 3
        // is restored, but 5 (cursor at end) is not.
        if (flag && activity.lastPosition >= 0 && activity.lastPosition < activity.mInput.length()) {
            activity.mInput.setSelection(activity.lastPosition, activity.lastPosition);
            activity.mInput.setSelected(false);
        }
    }
}
