/*
 * Text watcher for the chat input that warns about the length limit and closes the selection
 * dialog as soon as the user types.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.tencent.meitusiyu.R;

class ChatInputTextWatcher implements TextWatcher {
    final TWChatActivity activity;

    ChatInputTextWatcher(TWChatActivity twChatActivity) {
        activity = twChatActivity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // The test is true only when the count is exactly 141. At 141 the difference is -1 and the
        // toast shows; at 142 it is -2 and nothing shows. The warning therefore fires once, as the
        // count crosses 140.
        if (140 - activity.mInput.getTextCount() == -1) {
            Toast.makeText(activity, R.string.text_count_over, Toast.LENGTH_LONG).show();
        }
        // Any edit hides a visible selection dialog and sets the mode switch button image back to
        // level 0.
        if (activity.mSelecteDialog.getVisibility() == View.VISIBLE) {
            activity.mSelecteDialog.setVisibility(View.GONE);
            activity.mBtnInputModelSwitch.setImageLevel(0);
        }
    }
}
